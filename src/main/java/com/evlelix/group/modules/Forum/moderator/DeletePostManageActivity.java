/*
 * Shows a refreshable list of deleted posts for the plate passed in the intent, loaded through a
 * DeletedPostPresenter. createPresenter builds that presenter once and keeps it in a field.
 * initViews then uses the field directly to request page 1, so createPresenter must have run
 * before initViews. The title is prefixed with the plate title when one is passed.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.support.Fusion;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.modules.forum.list.DeletedPostPresenter;
import com.evlelix.group.modules.forumview.view.CountView;

/**
 * 删帖管理：列出版块（plateId，管理员不带时为全部版块）中被删除的帖子，点击可恢复。
 */
public class DeletePostManageActivity extends RecycleActivity implements CountView {

    /**
     * Created lazily by createPresenter; later calls return this same instance.
     */
    private DeletedPostPresenter presenter;

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // A missing plateId extra gives 0; the null arguments are passed as they stand.
            presenter = new DeletedPostPresenter(this, this, null, getIntent().getIntExtra("plateId", 0), null);
        }
        return presenter;
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        setRefreshEnabled(true);
        super.configure(config);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivMore.setVisibility(View.GONE);
        presenter.loadPage(1);
    }

    @Override
    public String getTitleText() {
        String plateTitle = getIntent().getStringExtra("plateTitle");
        // E.g. plateTitle "A" gives "A-删帖管理", while an empty plateTitle per Fusion.isEmpty gives
        // just "删帖管理".
        return Fusion.isEmpty(plateTitle) ? "删帖管理" : plateTitle + "-删帖管理";
    }

    /**
     * The total count is ignored.
     */
    @Override
    public void setTotal(int total) {
    }

    /**
     * Returns no listener, so this screen supplies no item click handler of its own.
     */
    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }
}
