/*
 * Lets the user type, speak or tap a listed keyword, and sends every path through search().
 * search() cuts the keyword to six characters. In edit-input mode it posts the keyword back as a
 * TextFlagEvent on RxBus, stores it in AppPrefs history and closes. Otherwise it saves the keyword
 * through the presenter and opens TopicActivity with a built criteria and ordering. The presenter
 * created in initView supplies the keyword list shown in the grid.
 */
package com.evlelix.group.modules.mainview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.contacts.SearchRecordPresenter;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.TextFlagEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;

/**
 * 搜索界面
 */
public class SearchActivity extends SimpleActivity implements RefreshView {
    /**
     * Package-visible so SearchActivity_ViewBinding can assign it; the same holds for
     * edittextKeyword.
     */
    RecyclerView rvList;

    private SearchRecordPresenter searchPresenter;

    EditText edittextKeyword;

    private void search(boolean showFlag) {
        String keyWord = edittextKeyword.getText().toString();
        if (Fusion.isEmpty(keyWord)) {
            ToastUtils.showWarning("输入内容不可为空~");
            return;
        }
        // Longer keywords are cut to their first six characters, so "escalator" becomes "escala".
        // The shortened form is what gets saved and searched.
        if (keyWord.length() > 6) {
            keyWord = keyWord.substring(0, 6);
        }
        boolean isEditInput = getIntent().getBooleanExtra("editInput", false);
        // In edit-input mode the keyword returns to the opener as an event and no result list is
        // started. History is written to AppPrefs here rather than through the presenter.
        if (isEditInput) {
            RxBus.getInstance().postWithKey(TextFlagEvent.class, new TextFlagEvent(keyWord, showFlag));
            AppPrefs.getInstance().addSearchHistory(keyWord);
            finish();
            return;
        }

        // With showFlag true the criteria matches a title or content containing the keyword;
        // otherwise it matches the title only. Both forms also require deleteType to equal 0.
        String criteria = showFlag ?
                CriteriaUtil.and(
                        CriteriaUtil.or(CriteriaUtil.like("title", "%" + keyWord + "%"),
                                CriteriaUtil.like("content", "%" + keyWord + "%")),
                        CriteriaUtil.eq("deleteType", 0))
                : CriteriaUtil.and(
                CriteriaUtil.like("title", "%" + keyWord + "%"),
                CriteriaUtil.eq("deleteType", 0));

        String orderClause = CriteriaUtil.orderByRule("cdate", 1);

        searchPresenter.saveSearch(keyWord);
        TopicActivity.start(SearchActivity.this, "搜索", criteria, orderClause, 0,
                false, false, false);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.textview_searchedit_searchbutton://查标题和内容
                search(true);
                break;
            case R.id.textview_searchedit_contentbutton://只查标题
                search(false);
                break;

            // A voice result replaces the box text, moves the caret to its end and runs a
            // title-and-content search.
            case R.id.textview_searchedit_voicebutton:
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String result) {
                        edittextKeyword.setText(result);
                        edittextKeyword.setSelection(result.length());
                        search(true);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showWarning(message);
                    }
                });
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Loading page 1 right after binding fills the grid with keywords as soon as the screen
        // opens.
        searchPresenter = new SearchRecordPresenter(this);
        searchPresenter.bindAdapter();
        searchPresenter.loadPage(1);


        // Only the keyboard search action is handled; returning false for any other action leaves
        // it to the default editor handling.
        edittextKeyword.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    search(true);
                    return true;
            }
            return false;
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public String getTitleText() {
        return "搜索";
    }

    public static void start(Activity activity, boolean editInput) {
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("editInput", editInput));
    }

    /**
     * Lays the list out as a vertical grid of three columns.
     */
    @Override
    public void bindAdapter(BaseQuickAdapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        setTitle("搜索界面");
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Each entry is treated as a keyword string. Tapping it puts the keyword into the box and
        // searches title and content; empty entries are ignored.
        return (adapter, view, position) -> {
            String keyword = (String) adapter.getItem(position);
            if (Fusion.isEmpty(keyword)) {
                return;
            }

            edittextKeyword.setText(keyword);
            search(true);
        };
    }
}
