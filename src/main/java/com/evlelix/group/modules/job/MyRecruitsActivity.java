/*
 * Lists the recruitments of one shop, which arrives as JSON in the start intent, with
 * pull-to-refresh, a create button and tap-to-view. JobCache.loadRecruitments reports back through
 * onResult. onResult also runs on return from any started activity, using JobCache's stored
 * recruitment list. loadData needs shop, so the activity must be opened with the extra that start
 * writes.
 */
package com.evlelix.group.modules.job;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.adapter.RecruitmentAdapter;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyRecruitsActivity extends ListCommandActivity implements ResultCallback {
    private RecruitmentAdapter recruitmentAdapter = new RecruitmentAdapter(this, true);

    private List<Recruitment> recruits;

    private Shop shop;

    /**
     * Bound to the edit view by MyRecruitsActivity_ViewBinding. A click creates a recruitment for
     * shop.
     */
    View createRecruit;

    /**
     * The command row that initView shows, with textView as its title and textView_des as its
     * subtitle.
     */
    View layoutCommand;
    TextView textView;
    TextView textView_des;

    @Override
    protected void loadData() {
        // Filters by the id of the shop read in readIntent, which runs before data loading.
        JobCache.loadRecruitments(this, null, this, shop.getId(), true);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);

        // fastjson rebuilds the Shop from the JSON string. Without the extra, shop is left null,
        // and loadData cannot use it.
        shop = com.alibaba.fastjson.JSON.parseObject(intent.getStringExtra("shop"), Shop.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores both codes and re-renders from JobCache's stored recruitments rather than
        // loading again.
        onResult(JobCache.getRecruitments().getItems());
    }

    @Override
    protected void initData() {
        super.initData();
        dialog_loading.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Logs the recruitment_create analytics event, then opens RecruitManagerActivity seeded
        // with this shop.
        createRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyRecruitsActivity.this, "recruitment_create");
                RecruitManagerActivity.startWithShop(MyRecruitsActivity.this, shop);
            }
        });

        // Taps on adapter rows then arrive at onItemClick.
        recruitmentAdapter.setListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        framelayout_search.setVisibility(View.VISIBLE);
        layoutCommand.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);

        textView.setText("新建招聘信息");
        // Leaves the command row's subtitle with no text.
        textView_des.setText(null);
        setToolbarTitle(getString(R.string.title_active_manage));
    }

    @Override
    public void onItemClick(int position, Object item) {
        RecruitManagerActivity.startWithRecruitment(this, (Recruitment) item, ActionMode.CHECK);
    }

    /**
     * Unlike the company and intention lists, the adapter gets the list in both branches, so it is
     * set even when the empty state shows.
     */
    @Override
    public void onResult(Object tag) {
        finishRefresh();
        recruits = (List<Recruitment>) tag;

        if (GroupUtils.getSize(recruits) == 0) {
            onQueryError("还没有创建任何招聘信息", "返回");
        } else {
            dialog_loading.setVisibility(View.GONE);
        }

        recruitmentAdapter.setRecruitments(recruits);
        recyclerView.setAdapter(recruitmentAdapter);
    }

    /**
     * The shop travels as a string extra under "shop", the same key readIntent reads back.
     */
    public static void start(Context context, Shop shop) {
        Intent intent = new Intent(context, MyRecruitsActivity.class);
        intent.putExtra("shop", com.alibaba.fastjson.JSON.toJSONString(shop));
        context.startActivity(intent);
    }
}
