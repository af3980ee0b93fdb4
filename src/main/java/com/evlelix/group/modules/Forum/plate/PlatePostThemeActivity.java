/*
 * Shows the sub-sections under one large forum section and opens the post list of a sub-section
 * when it is tapped. initSwipeLayout reads the section id and name from the launching intent,
 * binds the views, shows a loading overlay and starts the query. A successful response is handed
 * to onDataLoaded, and then a message to mHandle fills plateList from the cache and creates the
 * adapter or refreshes it. requestPage runs the same query again for refresh and paging, using the
 * inherited page value.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.adapter.PlateAdapter;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 帖子主题
 */

public class PlatePostThemeActivity extends PagedListActivity  {

    //设置内容布局
    @Override
    protected int getLayoutId() {
        // Uses the shared list layout, whose list view is listview_activity_main.
        return R.layout.activity_listview;
    }
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    @BindView(R.id.listview_activity_main)
    ListView listviewActivityMain;

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;

    /**
     * Holds the sections shown in the list. The click handler reads its entries by position, so
     * they must stay in step with the adapter.
     */
    private List<Section> plateList = new ArrayList<Section>();
    /**
     * Filled from the "bigPlateId" extra. If that extra is missing it stays 0, and the query
     * filters on cid = 0.
     */
    private int bigPlateID;
    private PlateAdapter adapter;

    @Override
    protected void initSwipeLayout() {
        // The superclass setup runs first. ButterKnife.bind must come before any use of the
        // @BindView fields below.
        super.initSwipeLayout();
         ButterKnife.bind(this);

        // Hands this list view to the inherited listView field.
        listView = listviewActivityMain;

        Intent intent = getIntent();
        String plateName = intent.getStringExtra("bigPlateName");
        bigPlateID = intent.getIntExtra("bigPlateId",0);
        commonToolbarTitle.setText(plateName);
        setTitle(plateName);
        // Clears the toolbar's own title, so only the custom title TextView shows the section
        // name.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);

        // The overlay stays visible until a response with code 200 hides it.
        dialogLoading.setVisibility(View.VISIBLE);//加载中
        getsearchSmallPlate();

        // Opens PlatePostActivity with the tapped section's title and id. Position i indexes
        // plateList directly.
        listviewActivityMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String smallPlateTitle = plateList.get(i).getTitle();
                int smallPlateId = plateList.get(i).getId();
                boolean is_newPostting = plateList.get(i).isPostForbidden();
                Intent intent = new Intent(PlatePostThemeActivity.this,PlatePostActivity.class);
                intent.putExtra("smallPlateTitle",smallPlateTitle);
                intent.putExtra("smallPlateId",smallPlateId);
                // The value stored under "no_new_post" is the section's isPostForbidden flag.
                intent.putExtra("no_new_post",is_newPostting);
                startActivity(intent);

            }
        });

    }

    //查询小板块
    private void getsearchSmallPlate() {
        // Excludes sections whose recycle flag is 1 and keeps those under this parent. With
        // bigPlateID = 7 the result is "({alias}.recycle <> 1 and {alias}.cid = 7)".
        String criteria = "({alias}.recycle <> 1 and {alias}.cid = " + bigPlateID + ")";
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a fixed network-error toast and the empty page. The
                // loading overlay is not hidden on this path.
                ToastUtils.error(PlatePostThemeActivity.this, "网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Section> queryResponse) {

                UtilLog.d(JSON.toJSONString(queryResponse));

                // Only code 200 hides the loading overlay here. On other codes the overlay is left
                // to showEmptyPage.
                if (queryResponse.getCode() == 200){
                    dialogLoading.setVisibility(View.GONE);
                    List<Section> list = queryResponse.getItems();
                    onDataLoaded(list,queryResponse);
                    // Only message 0 is handled. It moves the list and adapter update into
                    // handleMessage.
                    mHandle.sendEmptyMessage(0);
                }else {
                    showEmptyPage();
                    ToastUtils.error(PlatePostThemeActivity.this, queryResponse.getResult());
                }

            }
        },bigPlateID,ToolUtil.getToken(), criteria, page, null);


    }

    //刷新时请求数据
    @Override
    protected void requestPage() {
        super.requestPage();
        getsearchSmallPlate();
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates it. Here that is the thread
     * that constructs the activity.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    fillFromCache(plateList);

                    // The adapter is created on the first load only. Later loads reuse it with the
                    // same plateList and just notify it.
                    if (adapter == null) {
                        adapter = new PlateAdapter(PlatePostThemeActivity.this, plateList);
                        listviewActivityMain.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();//通知adapter内部数据已经改变，需要刷新界面
                    }


                    break;
            }
        }

    };

    /**
     * The binding calls this with no argument when the toolbar's back icon is clicked.
     */
    @OnClick(R.id.common_toolbar_icon)
    public void onClick() {
        onBackPressed();//返回键做的事情
    }
}
