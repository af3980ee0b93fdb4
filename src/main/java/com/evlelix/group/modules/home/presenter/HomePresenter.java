package com.evlelix.group.modules.home.presenter;

import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.RefreshableView;
import com.evlelix.group.modules.contacts.TopicListPresenter;

/**
 * 首页帖子列表：TopicListPresenter (the list of the home type chosen in AppPrefs) under the names
 * HomeFragment calls.
 */
public class HomePresenter extends TopicListPresenter {

    public HomePresenter(BaseActivity activity, RefreshableView view) {
        super(activity, view);
    }

    /**
     * Takes the topic with this id off the list, if it is there.
     */
    public void removeItem(int itemId) {
        removeTopic(itemId);
    }

    /**
     * True while the first page of the current home type is being loaded.
     */
    public boolean isLoading() {
        return isLoadingCurrent();
    }
}
