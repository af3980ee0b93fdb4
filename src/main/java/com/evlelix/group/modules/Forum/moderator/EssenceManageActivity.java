/*
 * Moderator screen that lists the posts of one plate in one of two modes, chosen by the "type"
 * extra. Type 1, which is also the default, shows rows with essence = 1. Any other value shows
 * rows with preEssence = 1 and essence = 0, and both modes require deleteType = 0.
 * createListPresenter builds the EssencePostPresenter once with that base filter, and initViews
 * loads the first page. The search button, voice input and keyboard search action replace the
 * presenter's keyword with a title filter and reload page 1. A ManageReasonEvent removes the
 * matching topic from the list.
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
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.forum.list.EssencePostPresenter;
import com.evlelix.group.modules.forumview.view.CountView;

import java.util.Date;

public class EssenceManageActivity extends RecycleActivity implements CountView {

    /**
     * Assigned only in createListPresenter and reused afterwards; every other method expects it to
     * be set already.
     */
    private EssencePostPresenter listLoader;

    EditText postingEdittext;

    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;

    @Override
    protected int getLayoutId() {
        return R.layout.forbidden_detete_post;
    }

    @Override
    public String getTitleText() {
        // Same type rule as createListPresenter: 1 or a missing extra gives the first title, and
        // any other value gives the second.
        int type = getIntent().getIntExtra("type", 1);
        return type == 1 ? "加精管理" : "加精审核";
    }

    private void searchTopics() {
        String filter;
        int type = getIntent().getIntExtra("type", 1);
        // single quotes are doubled so the keyword stays inside the SQL string literal
        if (type == 1) {
            // Repeats the base conditions of createListPresenter for the chosen type and adds the
            // title condition. For example, typing O'Neil puts O''Neil between the quote marks.
            filter = "({alias}.title like '?" + postingEdittext.getText().toString().replace("'", "''") + "?'" + " and {alias}.essence = 1  and {alias}.deleteType = 0)";
        } else {
            filter = "({alias}.title like '?" + postingEdittext.getText().toString().replace("'", "''") + "?'" + " and {alias}.preEssence = 1 and {alias}.essence = 0  and {alias}.deleteType = 0)";
        }
        // The keyword carries the whole filter clause, and the results are requested from page 1.
        listLoader.setKeyword(filter);
        listLoader.loadPage(1);
    }

    @Override
    public BaseListPresenter createListPresenter() {
        // Built only on the first call, so later calls return the same instance with its filter
        // and keyword.
        if (listLoader == null) {
            GroupUtils.formatDateTime(new Date());
            int plateId = getIntent().getIntExtra("plateId", 0);
            int type = getIntent().getIntExtra("type", 1);
            String filter;
            if (type == 1) {
                filter = "{alias}.essence = 1 and {alias}.deleteType = 0";
            } else {
                filter = "{alias}.preEssence = 1 and {alias}.essence = 0  and {alias}.deleteType = 0";
            }
            listLoader = new EssencePostPresenter(this, this, filter, plateId, type);
        }
        return listLoader;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ManageReasonEvent) {
            ManageReasonEvent pe = (ManageReasonEvent) event;
            // Drops the topic whose id the event carries, so the item disappears without a reload.
            listLoader.removeTopicById(pe.getId());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.posting_edittext_imageview1:
                // A search runs only when checkSearchInput returns false for the current text.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    searchTopics();
                }
                break;
            case R.id.posting_edittext_imageview2:
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String s) {
                        // Recognised speech replaces the box content and the cursor moves to its
                        // end. The same check and search as the search button then follow.
                        postingEdittext.setText(s);
                        postingEdittext.setSelection(s.length());
                        if (!GroupUtils.checkSearchInput(EssenceManageActivity.this, postingEdittext.getText().toString())) {
                            searchTopics();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        ToastUtils.showError(s);
                    }
                });
                break;
            case R.id.common_toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setTotal(int total) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The keyboard search action calls searchTopics directly, without the checkSearchInput
        // test that the buttons apply.
        postingEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchTopics();
                return true;
            }
            return false;
        });
        // Loads the first page. listLoader is assigned only in createListPresenter, so that method
        // must have run before this point.
        listLoader.loadPage(1);
    }

    @Override
    public void refresh() {
        // Only hides the refresh indicator; this method reloads nothing.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }


    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }

    /**
     * When these extras are missing, type is read back as 1 and plateId as 0.
     */
    public static void start(Activity activity, int type, int plateId) {
        activity.startActivity(new Intent(activity, EssenceManageActivity.class)
                .putExtra("type", type).putExtra("plateId", plateId));
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        setRefreshEnabled(true);
        super.configure(config);
        // ManageReasonEvent is the one event class that onEvent handles.
        ensureProvider(ManageReasonEvent.class);
    }
}
