/*
 * Shows a paged list of forum topics the user has acted on. The "action" intent extra picks the
 * kind ("ZAN" or "VISIT"), and the screen adds keyword search and, for "VISIT", clearing the whole
 * history. initSwipeLayout binds views, sets up the toolbar for the action and issues the first
 * loadTopics; later pages come through requestPage and bus events through onRefresh. Each
 * successful response goes to the inherited onDataLoaded and then posts a message to handler,
 * which refreshes topics, the adapter and the post count. The filter field is shared state:
 * searchVisitedTopics replaces it, and every later page request reuses it.
 */
package com.evlelix.group.modules.Forum.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopicListAdapter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyVisitPostActivity extends PagedListActivity {

    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    ImageView commonToolbarIcon2;

    Toolbar commonToolbar;

    EditText postingEdittext;

    ImageView postingEdittextImageview1;

    ImageView postingEdittextImageview2;

    TextView forumPostingCount;

    ListView postingListview;

    Button postingPushlishNewpost;

    SuperSwipeRefreshLayout swiperefreshlayout;

    LinearLayout textviewForrecordCountLayout;

    /**
     * Created by handler on the first loaded page and null until then; onResume passes it to
     * handleRemoval either way.
     */
    private TopicListAdapter adapter;
    private List<Topic> topics = new ArrayList<>();
    /**
     * Server-side filter string sent with every page request; it starts as the default condition
     * and searchVisitedTopics swaps in a keyword version.
     */
    private String filter;
    private Observable<StatusEvent> busSubscriber;
    /**
     * Read once from the intent extra and passed to every loadTopics call, so all pages use the
     * same query kind.
     */
    private String action;
    /**
     * Built with the default constructor, so it runs on the thread that created the activity. Each
     * empty message refills topics via fillFromCache, creates or notifies the adapter, and
     * rewrites the count label from the inherited queryResponse.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message aMessage) {
            fillFromCache(topics);
            //创建adapter对象
            if (adapter == null) {
                // The adapter wraps topics itself, so later changes to that list show up after
                // notifyDataSetChanged.
                adapter = new TopicListAdapter(MyVisitPostActivity.this, topics);
                postingListview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            int count = GroupUtils.getPageTotal(queryResponse);
            forumPostingCount.setText(String.valueOf(count));
            // The layout's content description carries the same number, so screen readers announce
            // the current count.
            textviewForrecordCountLayout.setContentDescription("共" + count + "条帖子");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_visit_posts;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();

        // Binding has to follow super.initSwipeLayout and come before any bound field is used
        // below.
        ButterKnife.bind(this);

        action = getIntent().getStringExtra("action");
        // "ZAN" only sets the titles; "VISIT" also shows the trash icon that opens the clear
        // dialog; any other value leaves the toolbar as laid out.
        switch (action) {
            case "ZAN":
                commonToolbarTitle.setText(R.string.forum_mine_zan);
                setTitle(R.string.forum_mine_zan);
                break;
            case "VISIT":
                commonToolbarTitle.setText(R.string.forum_mine_visit);
                commonToolbarIcon2.setImageResource(R.drawable.d_trash);
                commonToolbarIcon2.setContentDescription("清空所有浏览记录按钮");
                setTitle(R.string.forum_mine_visit);
                break;
        }
        // The toolbar's own title is blanked so only commonToolbarTitle shows text, while setTitle
        // above still sets the activity title.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.d_arrow_back);
        // The publish-new-post button from the layout is hidden on this screen.
        postingPushlishNewpost.setVisibility(View.GONE);

        // Gives the inherited listView field the bound list before the first load.
        listView = postingListview;

        // Default filter keeps only rows whose tid is 0 and deleteType is 0; the search filter
        // keeps both conditions and adds the keyword match.
        filter = "({alias}.tid = 0 and {alias}.deleteType = 0)";

        loadTopics(action);

        // The keyboard's search action calls searchVisitedTopics directly, without the
        // GroupUtils.checkSearchInput step that the search icon uses.
        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchVisitedTopics();
                    return true;
                }
                return false;
            }
        });

        postingListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Topic topic = topics.get(position);
                // A topic no longer marked NORMAL is not opened; it is dropped from the local list
                // and the view is refreshed, while the server filter is left unchanged.
                if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
                    ToastUtils.showWarning("该帖已被删除!");
                    topics.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    // Stored so that handleRemoval in onResume can act on this row after the user
                    // returns from the topic screen.
                    removePosition = position;
                    Topic selected = topics.get(position);
                    // A topic with no type passes null as the type description.
                    ThemeContentActivity.start(MyVisitPostActivity.this, topic.getId(), selected.getTopicType() == null ? null : selected.getTopicType().getDescription());
                }
            }
        });

        // Every StatusEvent triggers onRefresh, whatever it contains; the subscription is dropped
        // in onDestroy.
        busSubscriber = RxBus.getInstance().register(StatusEvent.class);
        RxBus.getInstance().subscribe(busSubscriber, event -> onBusEvent(event));
    }

    @Override
    public void onClick(View view) {
        // Handles the four views whose clicks the view binding forwards here, telling them apart
        // by id.
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // The left button, red and labelled as the clear action, confirms; the right
                // button only closes the dialog.
                DMAlertDialog dialog = new DMAlertDialog(this) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        // The trash icon stays disabled until clearVisitHistory's request ends, so
                        // repeated taps cannot start a second clear.
                        commonToolbarIcon2.setEnabled(false);
                        clearVisitHistory();
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };
                dialog.setDialogTitle("温馨提示");
                dialog.setContentHtml("确定要清空所有浏览记录？");
                dialog.setRightButtonText("取消");
                dialog.setLeftButtonText("清空");
                dialog.setRightButtonColor(R.color.dm_blue);
                dialog.setLeftButtonColor(R.color.red_click);
                dialog.show();
                break;
            case R.id.posting_edittext_imageview1:
                // The search runs only when checkSearchInput returns false for the current text.
                if (!GroupUtils.checkSearchInput(MyVisitPostActivity.this, postingEdittext.getText().toString())) {
                    searchVisitedTopics();
                }
                break;
            case R.id.posting_edittext_imageview2:
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String content) {
                        // The recognised text replaces the field and the cursor moves to its end
                        // before the same check-then-search path runs.
                        postingEdittext.setText(content);
                        postingEdittext.setSelection(content.length());
                        if (!GroupUtils.checkSearchInput(MyVisitPostActivity.this, postingEdittext.getText().toString())) {
                            searchVisitedTopics();
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        ToastUtils.showError(reason);
                    }
                });
                break;
        }
    }


    private void searchVisitedTopics() {
        // Resets to the first page and empties the inherited dataList so results replace the old
        // list instead of being appended to it.
        page = 1;
        {
            dataList.clear();
            // 单引号加倍，避免关键字破坏过滤条件
            String keyword = postingEdittext.getText().toString().replace("'", "''");
            // The new filter stays in force for all later pages and refreshes until another search
            // replaces it.
            filter = "{alias}.tid = 0  and {alias}.deleteType = 0 and ({alias}.title like '?" + keyword + "?' or {alias}.content like '?" + keyword + "?')";
            loadTopics(action);
        }
    }

    @Override
    protected void requestPage() {
        super.requestPage();
        loadTopics(action);
    }

    /**
     * 清空所有浏览记录
     */
    private void clearVisitHistory() {
        // On code 200 both lists are emptied, the empty page is shown, and handler is messaged so
        // the adapter and count label update. Any other code shows the server's result text.
        HttpMethods.getInstance().clearVisits(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            public void onNext(ApiResponse response) {
                if (response.getCode() == 200) {
                    topics.clear();
                    dataList.clear();
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate("浏览过的帖子记录已成功清理！");
                    handler.sendEmptyMessage(0);
                } else {
                    ToastUtils.showError("清除失败：" + response.getResult());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // RxJava ends a stream with either onCompleted or onError, so both paths re-enable
                // the trash icon.
                commonToolbarIcon2.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showError("网络故障，请检查是否联网！");
                commonToolbarIcon2.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when initSwipeLayout has registered.
        if (busSubscriber != null) {
            RxBus.getInstance().unregister(StatusEvent.class, busSubscriber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When handleRemoval reports a removed row, the displayed count drops by one. It parses
        // the number handler last wrote, e.g. 12 becomes 11.
        if (handleRemoval(adapter, topics)) {
            int count = Integer.parseInt(forumPostingCount.getText().toString()) - 1;
            forumPostingCount.setText(String.valueOf(count));
            textviewForrecordCountLayout.setContentDescription("共" + count + "条帖子");
        }
    }

    /**
     * Fetches one page for actionValue using the stored token, the inherited page, the current
     * filter and a sort spec on the rdate field. Success goes to onDataLoaded and then handler;
     * any other code, or a failure, shows the empty page with a message.
     */
    private void loadTopics(String actionValue) {
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryActionedTopics(new ResponseSubscriber<QueryResponse<Topic>>(this, false, !loadingMore) {
            @Override
            public void onNext(QueryResponse<Topic> response) {
                if (response.getCode() == 200) {
                    List<Topic> items = response.getItems();
                    onDataLoaded(items, response);
                    handler.sendEmptyMessage(0);
                } else {
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }
        }, actionValue, token, page, filter, "{\"field\" :\"rdate\" , \"direction\":1}");
    }

    private void onBusEvent(StatusEvent event) {
        // The event's content is not read; any status change triggers onRefresh.
        onRefresh();
    }
}
