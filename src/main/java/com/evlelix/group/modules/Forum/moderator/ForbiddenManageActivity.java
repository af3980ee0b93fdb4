/*
 * Lists the mute records of one plate, whose id comes from the "plateId" extra, through
 * ForbiddenPostPresenter, which serves as both list presenter and adapter. The list can be
 * filtered by nickname from the search icon, the keyboard search action or voice input. Each of
 * these builds a condition string and reloads from page 1. configure enables events and registers
 * ForbiddenEvent, so records lifted in ForbiddenDetailsActivity are removed here by id. The
 * adapter field is set only by getPresenter, which must run before initViews loads the first page.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.event2.ForbiddenEvent;
import com.evlelix.group.modules.forum.list.ForbiddenPostPresenter;
import com.evlelix.group.modules.forumview.view.CountView;
import com.evlelix.group.toast.ToastUtils;

public class ForbiddenManageActivity extends RecycleActivity implements CountView {

    EditText postingEdittext;
    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;

    private ForbiddenPostPresenter adapter;

    /**
     * Example: typing ab'c yields the pattern '?ab''c?' inside the condition. The condition
     * replaces the presenter's keyword, and loading then restarts at page 1 rather than appending.
     */
    private void searchByNickname() {
        // 单引号转义，避免输入破坏查询条件
        String kwd = "({alias}.uid in (SELECT id FROM group_user where nickname like '?" + postingEdittext.getText().toString().replace("'", "''") + "?'))";
        adapter.setKeyword(kwd);
        adapter.loadPage(1);
    }

    @Override
    public BaseListPresenter getPresenter() {
        if (adapter == null) {
            // Defaults to 0 when start was not used to open the screen.
            int plateId = getIntent().getIntExtra("plateId", 0);
            // Created once and reused, so later calls return the same presenter and its keyword
            // state.
            adapter = new ForbiddenPostPresenter(this, this, null, plateId);
        }
        return adapter;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ForbiddenEvent) {
            ForbiddenEvent forbiddenEvent = (ForbiddenEvent) event;
            // The id is the mute record id posted by the detail screen after a successful lift.
            adapter.removeForbiddenById(forbiddenEvent.getId());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.posting_edittext_imageview1:
                // A search runs only when checkSearchInput returns false.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString()))
                    searchByNickname();
                break;
            case R.id.posting_edittext_imageview2:
                // Voice results replace the field text, put the cursor at its end and pass the
                // same input check as the search icon.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String text) {
                        postingEdittext.setText(text);
                        postingEdittext.setSelection(text.length());
                        if (!GroupUtils.checkSearchInput(ForbiddenManageActivity.this, postingEdittext.getText().toString()))
                            searchByNickname();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showError(error);
                    }

                });
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_activity_forbidden_manage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 隐藏更多按钮
        ivMore.setVisibility(View.GONE);
        // 键盘搜索动作
        postingEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByNickname();
                return true;
            }
            return false;
        });
        // Uses adapter, which is non-null only if getPresenter has already run.
        adapter.loadPage(1);
    }

    @Override
    public void setTotal(int total) {

    }

    public static void start(Activity activity, int plateId) {
        activity.startActivity(new Intent(activity, ForbiddenManageActivity.class).putExtra("plateId", plateId));
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        // Events are enabled before super.configure runs. ensureProvider then makes sure
        // ForbiddenEvent posts reach onEvent.
        setEventEnabled(true);
        super.configure(config);
        ensureProvider(ForbiddenEvent.class);
    }

    @Override
    public void refresh() {
        // Only stops the spinner; no data is reloaded here.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Rows have no click handler from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posting_list;
    }
}
