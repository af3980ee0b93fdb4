/*
 * Shows the user's section block log as a paged list, requesting only records whose days value is
 * above zero. initSwipeLayout binds views, sets up the toolbar and loads the first page;
 * requestPage loads each later one with the inherited page number. Each successful response goes
 * to onDataLoaded and then to handler, which refills logs and creates or refreshes the adapter.
 */
package com.evlelix.group.modules.Forum.mine;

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
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ForbiddenLogAdapter;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的屏蔽记录
 */

public class QueryforbiddenActivity extends PagedListActivity {

    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    ImageView commonToolbarIcon2;

    Toolbar commonToolbar;

    ListView listviewActivityMain;

    SuperSwipeRefreshLayout swiperefreshlayout;

    private ForbiddenLogAdapter adapter;
    private List<SectionForbiddenLog> logs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so list updates run on that
     * thread.
     */
    private final Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message aMessage) {
            fillFromCache(logs);
            //创建adapter对象
            if (adapter == null) {
                adapter = new ForbiddenLogAdapter(QueryforbiddenActivity.this, logs, true);
                //设置适配器
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();

        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.forum_mine_query_for_frobidden_title);
        setTitle(R.string.forum_mine_query_for_frobidden_title);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.d_arrow_back);

        // Gives the inherited listView field the bound list before the first load.
        listView = listviewActivityMain;

        loadForbiddenLogs();
    }

    /**
     * 分页查询屏蔽记录
     */

    private void loadForbiddenLogs() {
        // Sends the page number and the filter {alias}.days > 0 with the last two arguments null.
        // A non-200 code or a failure shows the empty page and a message.
        HttpMethods.getInstance().querySectionForbiddenLogs(new ResponseSubscriber<QueryResponse<SectionForbiddenLog>>(this) {
            @Override
            public void onNext(QueryResponse<SectionForbiddenLog> response) {
                if (response.getCode() == 200) {
                    List<SectionForbiddenLog> items = response.getItems();
                    onDataLoaded(items, response);
                    handler.sendEmptyMessage(0);
                } else {
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onCompleted();
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, page, "{alias}.days > 0", null, null);

    }

    @Override
    protected void requestPage() {
        super.requestPage();
        loadForbiddenLogs();
    }

    /**
     * 点击toolbar左侧图标点击事件
     */

    public void onClick() {
        // The view binding calls this when the toolbar's back icon is tapped.
        onBackPressed();
    }
}
