/*
 * Lists users for ban management in a refreshable list that RecycleActivity provides, with loading
 * delegated to VsuserManagePresenter. A search can start from the search icon, the keyboard search
 * action or a voice result. In each case the typed text is turned into a condition string, passed
 * to the presenter with setKeyword, and page 1 is reloaded. initViews calls presenter.loadPage, so
 * createPresenter must already have run by then. Of the CountView callbacks, setTotal is ignored
 * and refresh only stops the swipe spinner.
 */
package com.evlelix.group.modules.Forum.admin_operation;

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
import com.evlelix.group.modules.forum.list.VsuserManagePresenter;
import com.evlelix.group.modules.forumview.view.CountView;
import com.evlelix.group.toast.ToastUtils;

public class VsuserManageActivity extends RecycleActivity implements CountView {

    EditText postingEdittext;
    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;

    /**
     * Created lazily by createPresenter and reused after that; it is null until then.
     */
    private VsuserManagePresenter presenter;

    private void searchUser() {
        // The {alias}. text is kept as written and prefixes both column names in the condition.
        String alias = "{alias}.";
        String text = postingEdittext.getText().toString();
        // quotes are doubled so the keyword cannot break out of the string literal
        String searchText = text.replace("'", "''");
        // Builds one parenthesised OR clause that tests nickname and login against the same text.
        // For example, input ab'c gives ({alias}.nickname like '?ab''c?' or {alias}.login like
        // '?ab''c?').
        String condition = "(" + alias + "nickname like '?" + searchText + "?' or " + alias + "login like '?" + searchText + "?')";

        presenter.setKeyword(condition);
        // Reloading from page 1 replaces any results from an earlier keyword.
        presenter.loadPage(1);
    }

    @Override
    public BaseListPresenter createPresenter() {
        // Lazy creation means repeated calls return the same instance that searchUser and
        // initViews use.
        if (presenter == null) {
            presenter = new VsuserManagePresenter(this, this, null);
        }
        return presenter;
    }

    @Override
    public void setTotal(int total) {
        // ignore
    }

    @Override
    public void refresh() {
        // Only stops the pull-to-refresh indicator; the list data is left alone.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // A null listener means list rows have no click action.
        return null;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.posting_edittext_imageview1:
                // searchUser runs only when checkSearchInput returns false; a true result skips
                // the search.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    searchUser();
                }
                break;
            case R.id.posting_edittext_imageview2:
                // The voice result fills the box and moves the cursor to its end, then goes
                // through the same check and search as the icon.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String words) {
                        postingEdittext.setText(words);
                        postingEdittext.setSelection(words.length());
                        if (!GroupUtils.checkSearchInput(VsuserManageActivity.this, postingEdittext.getText().toString())) {
                            searchUser();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showError(msg);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vsuser_manage;
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig ac) {
        // Set before super.configure, so the flag is already in place when the base configuration
        // runs.
        setRefreshEnabled(true);
        super.configure(ac);
    }

    @Override
    public String getTitleText() {
        return "封号管理";
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The keyboard search action calls searchUser directly, without the checkSearchInput test
        // that the icon and voice paths use. Returning true consumes the action, and other actions
        // return false to keep default handling.
        postingEdittext.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchUser();
                return true;
            }
            return false;
        });
        // ivMore comes from the base class and is hidden on this screen.
        ivMore.setVisibility(View.GONE);
        // Loads page 1 before searchUser has set any keyword.
        presenter.loadPage(1);
    }
}
