package com.evlelix.group.modules.mainview.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.enumrate.HomeType;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.PermissionHelper;
import com.evlelix.group.core.event.model.FriendRequestEvent;
import com.evlelix.group.event2.HomeEvent;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.common.ui.XViewPager;
import com.evlelix.group.modules.mainview.fragment.MainPagerAdapter;
import com.evlelix.group.modules.personalcenter.manager.UserCenterManager;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.evlelix.group.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：four tabs (home, sections, messages, me) in a pager. The title bar shows the home list's
 * type and counts; "more" picks that type, search opens SearchActivity, and the post button starts
 * a new topic. Started with open_message_tab, it opens on the messages tab.
 */
public class MainActivity extends BaseActivity {

    XViewPager viewpager;
    TabLayout tabLayout;
    ImageView searchView;
    ImageView moreBtnView;
    TextView titleView;
    TextView showCountView;
    MaterialBadgeTextView friendCountView;

    private MainPagerAdapter pagerAdapter;

    /**
     * Tab order is MainPagerAdapter's page order.
     */
    private static final String[] TAB_TITLES = {"首页", "版块", "消息", "我的"};

    private static final int MESSAGE_TAB = 2;

    /**
     * AppPrefs key that AppPrefs.getHomeType reads: the ordinal of the chosen HomeType.
     */
    private static final String HOME_TYPE_KEY = "HOME_FORUM_INDEX";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_view;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected void configure(ActivityConfig config) {
        // Registered before onCreate subscribes the providers to onEvent.
        ensureProvider(HomeEvent.class);
        ensureProvider(FriendRequestEvent.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), TAB_TITLES);
        viewpager.setAdapter(pagerAdapter);
        // Every page stays alive, as the adapter keeps each fragment anyway.
        viewpager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        tabLayout.setupWithViewPager(viewpager);
        // Tapping the tab of the page already shown reloads that page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTitleBar(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                pagerAdapter.refreshPage(tab.getPosition());
            }
        });
        showFriendRequestCount(UserCenterManager.getInstance().getFriendRequestCount());
        // The chat socket (as the relogin screen opens it) brings messages while the app runs.
        FriendManager.getInstance().connectWithAppContext();
        openRequestedTab(getIntent());
        updateTitleBar(viewpager.getCurrentItem());
        // The app asks for storage and location at its start; push starts once the user answers.
        PermissionHelper.requestStoragePermissions(this);
    }

    @Override
    protected void onNewIntentReceived(Intent intent) {
        super.onNewIntentReceived(intent);
        setIntent(intent);
        openRequestedTab(intent);
    }

    /**
     * A notification opens the messages tab (extra open_message_tab).
     */
    private void openRequestedTab(Intent intent) {
        if (intent != null && intent.getBooleanExtra("open_message_tab", false)) {
            viewpager.setCurrentItem(MESSAGE_TAB, false);
        }
    }

    /**
     * The home type, its counts and the type picker belong to the home page; other pages show
     * their tab title.
     */
    private void updateTitleBar(int position) {
        boolean home = position == 0;
        titleView.setText(home ? AppPrefs.getInstance().getHomeType().getDesctiption() : TAB_TITLES[position]);
        showCountView.setVisibility(home ? View.VISIBLE : View.GONE);
        moreBtnView.setVisibility(home ? View.VISIBLE : View.GONE);
    }

    private void showFriendRequestCount(int count) {
        friendCountView.setBadgeCount(count);
        friendCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof HomeEvent) {
            HomeEvent homeEvent = (HomeEvent) event;
            // The counts of a type no longer chosen are stale.
            if (homeEvent.getHomeType() != AppPrefs.getInstance().getHomeType()) {
                return;
            }
            showCountView.setText(homeEvent.getTodayTotal() + "/" + homeEvent.getTotal());
            showCountView.setContentDescription("今日新帖" + homeEvent.getTodayTotal() + "，共" + homeEvent.getTotal() + "帖");
        } else if (event instanceof FriendRequestEvent) {
            showFriendRequestCount(UserCenterManager.getInstance().getFriendRequestCount());
        }
    }

    public void onSearch() {
        SearchActivity.start(this, false);
    }

    /**
     * Picks what the home list shows; the choice is kept in AppPrefs and the home list reloads.
     */
    public void onMoreClick() {
        List<BaseListItem> items = new ArrayList<>();
        for (HomeType homeType : HomeType.values()) {
            items.add(new BaseListItem(homeType.getDesctiption(), homeType));
        }
        DMListDialog.showList(this, "首页显示", items, (adapter, position, item) -> {
            HomeType homeType = (HomeType) item.getEntity();
            AppPrefs.getInstance().putInt(HOME_TYPE_KEY, homeType.ordinal());
            showCountView.setText("");
            updateTitleBar(viewpager.getCurrentItem());
            pagerAdapter.refreshPage(0);
            return true;
        });
    }

    /**
     * 发帖: the section is chosen on the post screen; a visitor is asked to log in first.
     */
    public void onPostTopic() {
        DMNewpostDialog.showPostTypeDialog(this, 0, null);
    }
}
