package com.evlelix.group.modules.contacts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.adapter.SearchRecordAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.prefs.AppPrefs;

/**
 * 搜索记录：the keywords searched before (AppPrefs SEARCH_CONTENT_KEY, newest first, at most 10), as
 * a single page.
 */
public class SearchRecordPresenter extends BaseListPresenter {

    public SearchRecordPresenter(RefreshView view) {
        super(view);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new SearchRecordAdapter();
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        handlePage(null, AppPrefs.getInstance().getSearchHistory());
        onLoadResult(true, page);
    }

    /**
     * Records the keyword at the top of the history and shows the history again.
     */
    public void saveSearch(String keyword) {
        AppPrefs.getInstance().addSearchHistory(keyword);
        loadPage(1);
    }
}
