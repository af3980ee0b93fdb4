/*
 * Binds MainActivity's views by resource id. These are two toolbar sets with their radio groups,
 * four bottom tabs (dmq, forum, job and mine), each with an image and a label, several badge and
 * unread markers, and the layout containers. Only the four tab containers get click listeners, and
 * all of them forward to the same target.onClick with the clicked view. Those four containers are
 * also kept in private fields so that unbind can remove their listeners. unbind nulls every field
 * the constructor set, then detaches the listeners and drops the target; calling it twice throws.
 */
package com.evlelix.group.modules;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * One of four tab container references kept only for unbind; plain fields need no such copy
   * because they have no listener to remove.
   */
  private View mainTabDmqView;

  private View mainTabForumView;

  private View mainTabJobView;

  private View mainTabMineView;

  /**
   * Each lookup is independent, so the order here does not change the result. However, any id
   * missing from the layout makes the finder throw, and the binding is then never created.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.commonToolbarIcon = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.mainTabDmqImg = finder.findRequiredViewAsType(source, R.id.main_tab_dmq_img, "field 'mainTabDmqImg'", ImageView.class);
    target.mainTabDmqText = finder.findRequiredViewAsType(source, R.id.main_tab_dmq_text, "field 'mainTabDmqText'", TextView.class);
    // Clickable tabs use findRequiredView followed by castView, so the same View instance is both
    // stored on the target and given a listener. Plain fields use findRequiredViewAsType in one
    // step.
    View view = finder.findRequiredView(source, R.id.main_tab_dmq, "field 'mainTabDmq' and method 'onClick'");
    target.mainTabDmq = finder.castView(view, R.id.main_tab_dmq, "field 'mainTabDmq'", RelativeLayout.class);
    mainTabDmqView = view;
    // All four tab listeners call the same onClick; it receives the clicked view, which is how the
    // tabs are told apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabForumImg = finder.findRequiredViewAsType(source, R.id.main_tab_forum_img, "field 'mainTabForumImg'", ImageView.class);
    target.mainTabForumText = finder.findRequiredViewAsType(source, R.id.main_tab_forum_text, "field 'mainTabForumText'", TextView.class);
    // The local view variable is reused for each clickable tab; its previous value is already
    // saved in the matching private field.
    view = finder.findRequiredView(source, R.id.main_tab_forum, "field 'mainTabForum' and method 'onClick'");
    target.mainTabForum = finder.castView(view, R.id.main_tab_forum, "field 'mainTabForum'", RelativeLayout.class);
    mainTabForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabJobImg = finder.findRequiredViewAsType(source, R.id.main_tab_job_img, "field 'mainTabJobImg'", ImageView.class);
    target.mainTabJobText = finder.findRequiredViewAsType(source, R.id.main_tab_job_text, "field 'mainTabJobText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_tab_job, "field 'mainTabJob' and method 'onClick'");
    target.mainTabJob = finder.castView(view, R.id.main_tab_job, "field 'mainTabJob'", RelativeLayout.class);
    mainTabJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainTabMineImg = finder.findRequiredViewAsType(source, R.id.main_tab_mine_img, "field 'mainTabMineImg'", ImageView.class);
    target.mainTabMineText = finder.findRequiredViewAsType(source, R.id.main_tab_mine_text, "field 'mainTabMineText'", TextView.class);
    target.mainLayoutTabitems = finder.findRequiredViewAsType(source, R.id.main_layout_tabitems, "field 'mainLayoutTabitems'", LinearLayout.class);
    target.invalidLine = finder.findRequiredViewAsType(source, R.id.invalid_line, "field 'invalidLine'", LinearLayout.class);
    target.mainLayoutMain = finder.findRequiredViewAsType(source, R.id.main_layout_main, "field 'mainLayoutMain'", LinearLayout.class);
    target.activityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    // These three badge fields are cast to MaterialBadgeTextView, so the layout must declare that
    // class at these ids or the cast fails during binding.
    target.messageCountUnknown = finder.findRequiredViewAsType(source, R.id.messageCount_unknown, "field 'messageCountUnknown'", MaterialBadgeTextView.class);
    target.mPCUnreadMsgs = finder.findRequiredViewAsType(source, R.id.pc_unread_msg_hint, "field 'mPCUnreadMsgs'", MaterialBadgeTextView.class);
    target.mForumUnreadMsgs = finder.findRequiredViewAsType(source, R.id.forum_unread_msg_hint, "field 'mForumUnreadMsgs'", MaterialBadgeTextView.class);
    target.mainChoicePlate = finder.findRequiredViewAsType(source, R.id.main_choice_plate, "field 'mainChoicePlate'", RadioButton.class);
    target.mainPhoneTalk = finder.findRequiredViewAsType(source, R.id.main_phone_talk, "field 'mainPhoneTalk'", RadioButton.class);
    target.mainMyFriend = finder.findRequiredViewAsType(source, R.id.main_my_friend, "field 'mainMyFriend'", RadioButton.class);
    target.radiogroupToolbar = finder.findRequiredViewAsType(source, R.id.radiogroup_toolbar, "field 'radiogroupToolbar'", RadioGroup.class);
    target.tapIconLabel = finder.findRequiredViewAsType(source, R.id.tap_icon_label, "field 'tapIconLabel'", ImageView.class);
    target.mainToolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mainToolbar'", Toolbar.class);
    // The mine tab is bound after the toolbar fields rather than next to its image and label; this
    // has no effect because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.main_tab_mine, "field 'mainTabMine' and method 'onClick'");
    target.mainTabMine = finder.castView(view, R.id.main_tab_mine, "field 'mainTabMine'", RelativeLayout.class);
    mainTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageUnread = finder.findRequiredViewAsType(source, R.id.message_unread, "field 'messageUnread'", ImageView.class);
    target.applicationUnread = finder.findRequiredViewAsType(source, R.id.application_unread, "field 'applicationUnread'", ImageView.class);
    target.mainHorizonPlate = finder.findRequiredViewAsType(source, R.id.main_horizon_plate, "field 'mainHorizonPlate'", RadioButton.class);
    target.mainForumTab = finder.findRequiredViewAsType(source, R.id.main_forum_tab, "field 'mainForumTab'", RadioButton.class);
    target.mainInformationTab = finder.findRequiredViewAsType(source, R.id.main_information_tab, "field 'mainInformationTab'", RadioButton.class);
    target.radiogroupToolbarForum = finder.findRequiredViewAsType(source, R.id.radiogroup_toolbar_forum, "field 'radiogroupToolbarForum'", RadioGroup.class);
    target.tapIconMine = finder.findRequiredViewAsType(source, R.id.tap_icon_mine, "field 'tapIconMine'", ImageView.class);
    target.mainToolbarForum = finder.findRequiredViewAsType(source, R.id.main_toolbar_forum, "field 'mainToolbarForum'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a completed unbind, target is null, so a repeated call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled here; a view field added to the constructor
    // needs a matching line in this list.
    target.commonToolbarIcon = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbarTitle = null;
    target.commonToolbar = null;
    target.mainTabDmqImg = null;
    target.mainTabDmqText = null;
    target.mainTabDmq = null;
    target.mainTabForumImg = null;
    target.mainTabForumText = null;
    target.mainTabForum = null;
    target.mainTabJobImg = null;
    target.mainTabJobText = null;
    target.mainTabJob = null;
    target.mainTabMineImg = null;
    target.mainTabMineText = null;
    target.mainLayoutTabitems = null;
    target.invalidLine = null;
    target.mainLayoutMain = null;
    target.activityMain = null;
    target.messageCountUnknown = null;
    target.mPCUnreadMsgs = null;
    target.mForumUnreadMsgs = null;
    target.mainChoicePlate = null;
    target.mainPhoneTalk = null;
    target.mainMyFriend = null;
    target.radiogroupToolbar = null;
    target.tapIconLabel = null;
    target.mainToolbar = null;
    target.mainTabMine = null;
    target.messageUnread = null;
    target.applicationUnread = null;
    target.mainHorizonPlate = null;
    target.mainForumTab = null;
    target.mainInformationTab = null;
    target.radiogroupToolbarForum = null;
    target.tapIconMine = null;
    target.mainToolbarForum = null;

    // The tab listeners are removed through the privately kept references, since the target's
    // matching fields were already nulled above.
    mainTabDmqView.setOnClickListener(null);
    mainTabDmqView = null;
    mainTabForumView.setOnClickListener(null);
    mainTabForumView = null;
    mainTabJobView.setOnClickListener(null);
    mainTabJobView = null;
    mainTabMineView.setOnClickListener(null);
    mainTabMineView = null;

    // Clearing target last marks this binding as spent, which the guard at the top of unbind
    // checks.
    this.target = null;
  }
}
