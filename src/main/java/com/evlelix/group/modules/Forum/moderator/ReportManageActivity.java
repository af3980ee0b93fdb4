/*
 * Shows the reports for one plate in a RecycleActivity. A ReportPresenter created with the plateId
 * intent extra does the loading and paging. The presenter's filter comes from the search box
 * through doSearch, and its flag comes from the toolbar filter popup; both paths call loadPage(1),
 * so results restart at the first page. A search starts from the keyboard search action, the
 * search icon or voice input, and the last two run only when GroupUtils.checkSearchInput returns
 * false.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.forumview.view.CountView;
import com.evlelix.group.modules.forum.list.ReportPresenter;

public class ReportManageActivity extends RecycleActivity implements CountView
{
    EditText postingEdittext;

    private ReportPresenter presenter;

    private void doSearch()
    {
        // Doubles single quotes so the keyword stays inside the quoted like literal; for example,
        // it's becomes it''s.
        String keyword = postingEdittext.getText().toString().replace("'", "''");
        // An empty keyword sets the filter to null, so all reports load again.
        if (!Fusion.isEmpty(keyword))
        {
            // Matches the keyword in title or content, limited to rows whose deleteType is 0; the
            // ? marks around it are passed through as written.
            String condition = "({alias}.title like '?" + keyword + "?' or {alias}.content like '?" + keyword + "?') and {alias}.deleteType = 0";
            presenter.setFilter(condition);
        }
        else
        {
            presenter.setFilter(null);
        }
        presenter.loadPage(1);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_voice_list;
    }

    @Override
    public BaseListPresenter createPresenter()
    {
        if (presenter == null)
        {
            int plateId = getIntent().getIntExtra("plateId", 0);
            presenter = new ReportPresenter(this, this, null, plateId);
        }
        return presenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener)
    {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh()
    {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void applyConfig(BaseActivity.ActivityConfig config)
    {
        // Turns on pull-to-refresh before the base class applies the rest of the config.
        setRefreshEnabled(true);
        super.applyConfig(config);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener()
    {
        return null;
    }

    /** The title bar's filter icon (ivMore) opens the filter. */
    @Override
    public void moreClick(View view)
    {
        onClick(view);
    }

    /**
     * Dispatches by view id for the toolbar icons and the two search-box icons.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.iv_toolbar_more:
            case R.id.common_toolbar_icon2:
                // Popup items map to the presenter flag: normal is true, abnormal is false and all
                // is null. doSearch then reloads with the current keyword, so the flag and the
                // text filter combine.
                ListPopups.showListPopup(ivMore, this, ListPopups.createListItems(this, new int[]{
                        R.string.action_normal,
                        R.string.abnormal,
                        R.string.action_all}), (itemId, index, popup) -> {
                    switch (itemId)
                    {
                        case R.string.action_all:
                            presenter.setFlag(null);
                            break;
                        case R.string.action_normal:
                            presenter.setFlag(true);
                            break;
                        case R.string.abnormal:
                            presenter.setFlag(false);
                            break;
                        default:
                            break;
                    }

                    doSearch();
                    popup.dismiss();
                });
                break;
            case R.id.postingEdittext_imageview1:
                // The search runs only when checkSearchInput returns false.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString()))
                {
                    doSearch();
                }
                break;
            case R.id.postingEdittext_imageview2:
                // A voice result replaces the search text and moves the caret to its end, then
                // goes through the same input check before searching.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener()
                {
                    @Override
                    public void onResult(String s)
                    {
                        postingEdittext.setText(s);
                        postingEdittext.setSelection(s.length());
                        if (!GroupUtils.checkSearchInput(ReportManageActivity.this, postingEdittext.getText().toString()))
                        {
                            doSearch();
                        }
                    }

                    @Override
                    public void onError(String s)
                    {
                        ToastUtils.showError(s);
                    }
                });
                break;

        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        postingEdittext.setOnEditorActionListener((v, actionId, event) ->
        {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                doSearch();
                return true;
            }
            return false;
        });
        ivMore.setImageResource(R.drawable.icon_filter_hollow);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setContentDescription("过滤");
        presenter.loadPage(1);
    }

    /**
     * Entry point that supplies the plateId the presenter is built with.
     */
    public static void start(Activity activity, int plateId)
    {
        activity.startActivity(new Intent(activity, ReportManageActivity.class)
                .putExtra("plateId", plateId));
    }

    @Override
    public String getTitleText()
    {
        return getString(R.string.string_moderator_report_manage);
    }

    @Override
    public void setTotal(int total)
    {

    }
}
