/*
 * Shows a paged list of ban records for the user in the "userId" extra. initSwipeLayout binds the
 * views, reads the id and loads the first page, and requestPage loads each later one. Each query
 * result goes to onDataLoaded. A handler message then calls fillFromCache(forbiddenLogs) and
 * creates the adapter or refreshes it. Page 1 gets a summary row built from the response's extra
 * data, and a failed or non-200 response shows the empty page with a toast.
 */
package com.evlelix.group.modules.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.SectionForbiddenLog;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.ForbiddenLogAdapter;
import com.evlelix.group.common.entity.ForbiddenStatistics;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.List;

public class UserforbiddenActivity extends PagedListActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    ListView listviewActivityMain;

    private final List<SectionForbiddenLog> forbiddenLogs = new ArrayList<>();
    private ForbiddenLogAdapter adapter;
    /**
     * Runs on the looper of the thread that builds the activity; the message content is ignored,
     * and every message triggers a refill and refresh. The adapter is created on the first message
     * and reused after that.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            fillFromCache(forbiddenLogs);

            if (adapter == null) {
                adapter = new ForbiddenLogAdapter(UserforbiddenActivity.this, forbiddenLogs, false);
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The query reads the current page and userId fields, so userId must be set before the first
     * call, as initSwipeLayout does.
     */
    private void loadForbiddenLogs() {
        HttpMethods.getInstance().querySectionForbiddenLogs(new ResponseSubscriber<QueryResponse<SectionForbiddenLog>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(QueryResponse<SectionForbiddenLog> response) {
                if (response.getCode() == 200) {
                    List<SectionForbiddenLog> items = response.getItems();
                    Object ed = response.getExtraData();
                    // The summary is added only on page 1 so it appears once, at the top. The
                    // extra data is turned back into JSON with fastjson and parsed as
                    // ForbiddenStatistics; e.g. count 3 and totalDays 10 give the title
                    // "共3条，累计10天".
                    if (page == 1 && ed != null) {
                        ForbiddenStatistics statistics = Fusion.getObject(com.alibaba.fastjson.JSON.toJSONString(ed), ForbiddenStatistics.class);
                        if (statistics != null) {
                            SectionForbiddenLog log = new SectionForbiddenLog();
                            log.setTitle("共" + statistics.getCount() + "条，累计" + statistics.getTotalDays() + "天");
                            items.add(0, log);
                        }
                    }
                    onDataLoaded(items, response);
                    // The message is sent after onDataLoaded so that fillFromCache sees the page
                    // just loaded.
                    handler.sendEmptyMessage(0);
                } else {
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // On failure the list is replaced by the empty page and a toast asks the user to check
            // the connection.
            @Override
            public void onError(Throwable e) {
                super.onCompleted();
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }
        }, page, "{alias}.days > 0", null, userId);
    }

    @Override
    protected void requestPage() {
        super.requestPage();
        loadForbiddenLogs();
    }

    /**
     * Called by the toolbar icon's click listener in the binding class.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden;
    }

    /**
     * Stays 0 when the intent has no "userId" extra.
     */
    private int userId;

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();

        // Binding here fills the view fields used in the lines below.
        ButterKnife.bind(this);

        commonToolbarTitle.setText(R.string.string_forbidden_record);
        setTitle(R.string.string_forbidden_record);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_comm_top_arrow_up);
        // The list view is handed to PagedListActivity so its paging works on this list.
        listView = listviewActivityMain;

        userId = getIntent().getIntExtra("userId", 0);
        loadForbiddenLogs();
    }

    public static void start(Activity fragment, int userId) {
        Intent intent = new Intent(fragment, UserforbiddenActivity.class);
        intent.putExtra("userId", userId);
        fragment.startActivity(intent);
    }
}
