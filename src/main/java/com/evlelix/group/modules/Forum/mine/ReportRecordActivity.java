/*
 * Shows the user's report history as a paged list, fetched with the stored token and the inherited
 * page number. initSwipeLayout binds views, sets up the toolbar and issues the first load, and
 * requestPage loads later pages. Successful pages pass through onDataLoaded and then handler,
 * which refills records and creates the adapter once or notifies it afterwards.
 */
package com.evlelix.group.modules.Forum.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.TopicLog;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ReportLogAdapter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的举报记录
 */

public class ReportRecordActivity extends PagedListActivity {

    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    ImageView commonToolbarIcon2;

    Toolbar commonToolbar;

    ListView listviewActivityMain;

    SuperSwipeRefreshLayout swiperefreshlayout;

    private ReportLogAdapter adapter;
    private List<TopicLog> records = new ArrayList<>();
    /**
     * Built with the default constructor, so it handles messages on the thread that created the
     * activity. The adapter is built on the first message and only notified on later ones.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message aMessage) {
            fillFromCache(records);
            //创建adapter对象
            if (adapter == null) {
                adapter = new ReportLogAdapter(ReportRecordActivity.this, records);
                //设置适配器
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();

        // Binding has to follow super.initSwipeLayout and come before the field uses below.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.forum_my_report);
        setTitle(R.string.forum_my_report);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.d_arrow_back);

        listView = listviewActivityMain;

        loadReports();
    }

    /**
     * 分页查询举报记录
     */

    private void loadReports() {
        // The token is read again on each page request, so a newly stored token is used from the
        // next page on.
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryMyReports(new ResponseSubscriber<QueryResponse<TopicLog>>(this, false, !loadingMore) {
            @Override
            public void onNext(QueryResponse<TopicLog> response) {
                if (response.getCode() == 200) {
                    List<TopicLog> items = response.getItems();
                    onDataLoaded(items, response);
                    handler.sendEmptyMessage(0);
                } else {
                    // Any code other than 200 shows the empty page and the server's result text.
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

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, token, page);
    }

    @Override
    protected void requestPage() {
        super.requestPage();
        loadReports();
    }

    /**
     * 点击toolbar左侧图标点击事件
     */

    public void onClick() {
        // The view binding calls this when the back icon is tapped.
        onBackPressed();
    }
}
