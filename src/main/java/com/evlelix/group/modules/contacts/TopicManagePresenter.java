package com.evlelix.group.modules.contacts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.common.adapter.ItemAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子管理: one row per TopicManage entry, its description shown and the entry itself as the row's
 * entity. The list is fixed, so it comes as a single page.
 */
public class TopicManagePresenter extends BaseListPresenter {

    public TopicManagePresenter(RefreshView view) {
        super(view);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        List<BaseListItem> items = new ArrayList<>();
        for (TopicManage entry : TopicManage.values()) {
            items.add(new BaseListItem(entry.getDescription(), entry));
        }
        handlePage(null, items);
        onLoadResult(true, page);
    }
}
