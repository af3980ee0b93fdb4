/*
 * Lists five push-message categories with their unread badges and opens a category's list on tap.
 * TAGS fixes the category order, and by index onResume pairs it with the badges and onClick(View)
 * with the rows, so all three orders must agree. Unread counts come from PushMessageDatabase. The
 * tapped category goes to PushMessageListActivity as the "MsgTag" extra.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

/**
 * 推送消息：按类别（系统、帖子、商城、招聘、意向）列出本地保存的推送消息，各类显示未读数，
 * 点开进入该类的 PushMessageListActivity。
 */
public class PushMessagesActivity extends BaseActivity {
    /**
     * The tags a push message's ticker may carry, in the order of the rows.
     */
    private static final String[] TAGS = {"SYSTEM", "TOPIC", "SHOP", "RECRUIMENT", "INTENTION"};

    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    Toolbar commonToolbar;
    RelativeLayout layoutPushSystem;
    RelativeLayout layoutPushTopic;
    RelativeLayout layoutPushShop;
    RelativeLayout layoutPushRecruitment;
    RelativeLayout layoutPushIntention;
    MaterialBadgeTextView badgePushSystem;
    MaterialBadgeTextView badgePushTopic;
    MaterialBadgeTextView badgePushShop;
    MaterialBadgeTextView badgePushRecruitment;
    MaterialBadgeTextView badgePushIntention;

    /**
     * Only messages whose ticker is one of the known tags are stored and listed.
     */
    public static boolean isValidTag(String tag) {
        // Matching is exact and case-sensitive; a null tag matches nothing, because equals(null)
        // is false.
        for (String item : TAGS) {
            if (item.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.push_messages_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_push_messages;
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        commonToolbarIcon.setContentDescription("返回");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are read again on every return, so messages read in the list drop off the badges.
        MaterialBadgeTextView[] badges = {badgePushSystem, badgePushTopic, badgePushShop, badgePushRecruitment, badgePushIntention};
        for (int i = 0; i < TAGS.length; i++) {
            // One count per tag; for example, index 2 reads the unread count for "SHOP" into
            // badgePushShop.
            badges[i].setBadgeCount(PushMessageDatabase.getInstance().getUnreadCountByTag(TAGS[i]));
        }
    }

    public void onClick() {
        // Back-icon handler, called through the binding.
        onBackPressed();
    }

    public void onClick(View view) {
        // Built on each click from the bound fields, in TAGS order.
        View[] rows = {layoutPushSystem, layoutPushTopic, layoutPushShop, layoutPushRecruitment, layoutPushIntention};
        for (int i = 0; i < rows.length; i++) {
            // Compared by identity; for example, tapping layoutPushRecruitment gives i = 3 and the
            // extra "RECRUIMENT". A view not in the array starts nothing.
            if (rows[i] == view) {
                Intent intent = new Intent(this, PushMessageListActivity.class);
                intent.putExtra("MsgTag", TAGS[i]);
                startActivity(intent);
                return;
            }
        }
    }
}
