/*
 * Supplies the main screen's tab pages to a ViewPager. The tab count and titles come from the
 * titles array, and each position maps to one fragment that is created on first request and then
 * cached in a field. getItem, getHomeFragment and refreshPage share those cached fields, so a
 * fragment made by getHomeFragment is the same one getItem later returns. refreshPage only touches
 * fragments that already exist.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter  extends FragmentPagerAdapter {

    private HomeFragment       homeFragment;     // 首页
    private MessageFragment    messageFragment;  // 消息
    private GroupListFragment  groupFragment;    // 所有群聊
    private PersonCenterFragment personCenterFragment ;

    /**
     * Set by the constructor; its length is the page count and its entries are the titles, so it
     * must be non-null and hold an entry for every position the pager asks about.
     */
    private String[] titles = null;

    /**
     * 构造函数
     *
     * @param fm
     */
    public MainPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * 页面个数
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the group list, 2 messages and 3 the personal center; 0 and any other
        // value fall to the home page, so position 7 returns the home fragment.
        switch (position) {
            case 1:
                if(groupFragment == null) {
                    groupFragment = GroupListFragment.newInstance();
                }
                return groupFragment;
            case 2:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance();
                }
                return messageFragment;
            case 3:
                if(personCenterFragment == null) {
                    personCenterFragment = PersonCenterFragment.newInstance();
                }
                return personCenterFragment;
            default:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                return homeFragment;
        }
    }

    /**
     * 获取首页Fragment
     *
     * @return
     */
    public HomeFragment getHomeFragment() {
        // Creates the home page on demand, so callers get it even before the pager has asked for
        // position 0.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }
        return this.homeFragment;
    }

    /**
     * 页面标题
     *
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 刷新页面
     *
     * @param position
     */
    public void refreshPage(int position) {
        // A null field means that page was never built, so there is nothing to refresh; position 3
        // and any other value do nothing. The group page is refreshed by clearing its list, which
        // also reloads it.
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    return;
                }
                homeFragment.reload();
                break;
            case 1:// 我的群组刷新
                if (groupFragment == null) {
                    return;
                }
                groupFragment.clearList();
                break;
            case 2: // 消息刷新
                if (messageFragment == null) {
                    return;
                }
                messageFragment.reload();
                break;
            default:
                break;
        }

    }
}
