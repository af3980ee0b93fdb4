/*
 * Lists one plate's managed posts in one of two modes chosen by the type extra: type 1 shows guide
 * posts whose topDate is later than now, and any other value shows posts with preTop = 1.
 * createPresenter builds the base condition once, and doSearch replaces it with the same mode
 * condition plus a title match, restarting at page 1. A ManageReasonEvent removes the post with
 * the event's id from the presenter, and applyConfig registers that event type.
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
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.forumview.view.CountView;
import com.evlelix.group.modules.forum.list.TopPostManagePresenter;

import java.util.Date;

/**
 * 热门管理
 * type 1:引导  2：推荐
 */
public class TopManageActivity extends RecycleActivity implements CountView {

    private TopPostManagePresenter presenter;

    EditText postingEdittext;
    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;

    private void doSearch() {
        // Now is formatted at search time, so the guide cutoff here is later than the one fixed
        // when the presenter was created.
        String topDate = GroupUtils.formatDateTime(new Date());
        String filter;
        // type defaults to 1 when the extra is absent; any other value selects the
        // recommended-post filter.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            //搜索引导贴
            filter = "({alias}.title like '?" + postingEdittext.getText().toString().replace("'", "''") + "?' and {alias}.topDate > '" + topDate + "')";
        } else {
            //搜索推荐贴
            filter = "({alias}.title like '?" + postingEdittext.getText().toString().replace("'", "''") + "?' and {alias}.preTop = 1)";
        }
        // setKeyword receives the whole condition, not just the typed text.
        presenter.setKeyword(filter);
        presenter.loadPage(1);
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // The topDate cutoff is fixed at the moment the presenter is first created.
            String topDateTime = GroupUtils.formatDateTime(new Date());
            int plateId = getIntent().getIntExtra("plateId", 0);
            int type = getIntent().getIntExtra("type", 1);//1：引导  2：推荐
            String condition;
            if (type == 1) {
                condition = "({alias}.topDate > '" + topDateTime + "')";
            } else {
                condition = "({alias}.preTop = 1)";
            }

            presenter = new TopPostManagePresenter(this, this, condition, plateId,type);
        }
        return presenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ManageReasonEvent) {
            ManageReasonEvent reasonEvent = ((ManageReasonEvent) event);
            //移除引导贴
            presenter.removeTopic(reasonEvent.getId());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.postingEdittext_imageview1:
                // The search runs only when checkSearchInput returns false.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    doSearch();
                }
                break;
            case R.id.postingEdittext_imageview2:
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener()
                {
                    @Override
                    public void onResult(String s) {
                        // A voice result replaces the search text, moves the caret to its end and
                        // goes through the same input check.
                        postingEdittext.setText(s);
                        postingEdittext.setSelection(s.length());
                        if (!GroupUtils.checkSearchInput(TopManageActivity.this, postingEdittext.getText().toString())) {
                            doSearch();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        ToastUtils.showError(s);
                    }
                });
                break;

        }
    }

    @Override
    public String getTitleText() {
        // Type 1 gets the top-manage title; any other type gets the recommended-post title.
        int type = getIntent().getIntExtra("type", 1);//1：引导  2：推荐
        return getString(type == 1?R.string.title_top_manage:R.string.title_recommend_post);
    }

    @Override
    protected void initData() {
        super.initData();
        postingEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                return true;
            }
            return false;
        });
        // Relies on the presenter built in createPresenter and loads the first page with the base
        // condition.
        presenter.loadPage(1);
    }

    @Override
    public void setTotal(int total)
    {
    }

    /**
     * Entry point that supplies the type and plateId extras read throughout this activity.
     */
    public static void start(Activity activity ,int type, int plateId)
    {
        activity.startActivity(new Intent(activity, TopManageActivity.class)
                .putExtra("type", type)
                .putExtra("plateId", plateId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_list;
    }

    @Override
    protected void applyConfig(BaseActivity.ActivityConfig config) {
        setRefreshEnabled(true);
        super.applyConfig(config);
        // Registers ManageReasonEvent, the event type onEvent handles, after the base config is
        // applied.
        ensureProvider(ManageReasonEvent.class);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener()
    {
        return null;
    }
}
