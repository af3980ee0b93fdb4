/*
 * Lists sections whose custom flag is 1, using a SectionPresenter whose filter starts as that
 * condition. A search from the button, the voice dialog or the keyboard's search action replaces
 * the filter with one that also matches the title, then reloads from page 1. setTotal shows the
 * section count in the list header. The publish button opens TopicActivity for the merged
 * highlights area.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.forum.list.SectionPresenter;
import com.evlelix.group.modules.forumview.view.CountView;

public class OpenPlateActivity extends RecycleActivity implements CountView {

    EditText   postingEdittext;
    Button     operationPublish;
    LinearLayout listviewTextviewViewhead;
    TextView forumPostingReplyCount;
    TextView forumPostingReplyTextview;

    /**
     * Created lazily by createPresenter and used by initViews, so that call must already have
     * happened when initViews runs.
     */
    private SectionPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plateopen;
    }

    /**
     * Receives clicks forwarded by the generated binding and dispatches on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.operation_publish:
                TopicActivity.start(this, "合版精华区", null, null, 0, false, true,true);
                break;
            case R.id.posting_searchimagebutton:
                // The search only runs when checkSearchInput returns false.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    searchPlates();
                }
                break;
            case R.id.posting_voice_searchimagebutton:
                // A voice result replaces the box's text and puts the cursor at its end, then goes
                // through the same check as a typed search.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String text) {
                        postingEdittext.setText(text);
                        postingEdittext.setSelection(text.length());
                        if (!GroupUtils.checkSearchInput(OpenPlateActivity.this, postingEdittext.getText().toString())) {
                            searchPlates();
                        }
                    }

                    @Override
                    public void onError(String text) {
                        ToastUtils.showError(text);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void searchPlates() {
        // Quotes are doubled so the keyword stays inside the SQL string literal
        String keyword = postingEdittext.getText().toString().replace("'", "''");
        // For the keyword O'Neil the escaped text is O''Neil, which gives ({alias}.custom =1 and
        // {alias}.title like '?O''Neil?').
        String searchClause = "({alias}.custom =1 and {alias}.title like '?" + keyword + "?')";
        presenter.setFilter(searchClause);
        // Reloads from page 1 so the results start from the top under the new filter.
        presenter.loadPage(1);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.opensection_title);
    }

    @Override
    protected void initViews() {
        super.initViews();

        operationPublish.setText("合版精华区");
        operationPublish.setVisibility(View.VISIBLE);
        postingEdittext.setHint("版块名称或关键字");
        listviewTextviewViewhead.setVisibility(View.VISIBLE);
        forumPostingReplyTextview.setText("个版块");

        // The IME search action runs searchPlates directly and consumes the event. Any other
        // action returns false and keeps its default handling.
        postingEdittext.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPlates();
                return true;
            }
            return false;
        });

        // Loads the first page with the presenter's initial filter, which lists every custom
        // section.
        presenter.loadPage(1);
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        setRefreshEnabled(true);
        super.configure(config);
    }

    @Override
    public void setTotal(int total) {
        forumPostingReplyCount.setText(String.valueOf(total));
        listviewTextviewViewhead.setContentDescription("共" + total + "个版块");
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returning null means tapping a list item does nothing here.
        return null;
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // The starting filter; searchPlates later replaces it with a clause that keeps the
            // same custom = 1 condition.
            presenter = new SectionPresenter(this, this, "({alias}.custom = 1)");
        }
        return presenter;
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
