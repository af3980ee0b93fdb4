/*
 * Binds the chat settings screen's layout views into a ChattingSettingActivity and releases them
 * in unbind(), with no parent binding involved. The constructor stores the target first. It then
 * finds each required view in source by id, casts it to its widget type and assigns it to the
 * activity. Eleven of these views, mostly RelativeLayout rows, also get a debounced listener that
 * forwards the clicked view to the activity's onClick. unbind() may run only once: it clears every
 * activity field, detaches the eleven listeners through the private View fields, and finally nulls
 * target so that a second call fails fast.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class ChattingSettingActivity_ViewBinding<T extends ChattingSettingActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind() completes, and unbind()
   * checks it for null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the eleven private View fields holds one view that was given a click listener. They
   * let unbind() remove those listeners after the activity's fields are already null.
   */
  private View commonToolbarIconView;

  private View userDetailsLayoutView;

  private View activityChattingTopLayoutView;

  private View activityChattingMessageNoNotifyLayoutView;

  private View activityRenameNicknameView;

  private View activityRecommentToFriendView;

  private View activityLookMessageChattingView;

  private View activityClearMessageChattingView;

  private View activityUserShiledView;

  private View buttonUserDeleteFriendView;

  private View buttonUserForbiddenFriendView;

  public ChattingSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The target is stored before any lookup, so it is set even if a later lookup throws partway
    // through.
    this.target = target;

    View view;
    // findRequiredView throws when source lacks this id and puts the description in its message.
    // castView throws if the view is not an ImageView. When either throws, the fields bound after
    // this point stay unset.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. The listener captures target, so
    // this view keeps the activity reachable until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    // On the chat screen the second toolbar icon has a click listener, but here it is only a plain
    // field.
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.userDetailsUidMaleimage1 = finder.findRequiredViewAsType(source, R.id.user_details_uid_maleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
    target.userDetailsUidNickname = finder.findRequiredViewAsType(source, R.id.user_details_uid_nickname, "field 'userDetailsUidNickname'", TextView.class);
    target.userDetailsUid = finder.findRequiredViewAsType(source, R.id.user_details_uid, "field 'userDetailsUid'", TextView.class);
    // The listener sits on the row view itself. onClick therefore receives this RelativeLayout,
    // not the image or text views bound just above it as plain fields.
    view = finder.findRequiredView(source, R.id.user_details_layout, "field 'userDetailsLayout' and method 'onClick'");
    target.userDetailsLayout = finder.castView(view, R.id.user_details_layout, "field 'userDetailsLayout'", RelativeLayout.class);
    userDetailsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The image in each image-and-row pair is a plain field. The click listener goes on the
    // RelativeLayout that follows it.
    target.activityChattingTopImage = finder.findRequiredViewAsType(source, R.id.activity_chatting_top_image, "field 'activityChattingTopImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_chatting_top_layout, "field 'activityChattingTopLayout' and method 'onClick'");
    target.activityChattingTopLayout = finder.castView(view, R.id.activity_chatting_top_layout, "field 'activityChattingTopLayout'", RelativeLayout.class);
    activityChattingTopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityChattingMessageNoNotifyImage = finder.findRequiredViewAsType(source, R.id.activity_chatting_message_no_notify_image, "field 'activityChattingMessageNoNotifyImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_chatting_message_no_notify_layout, "field 'activityChattingMessageNoNotifyLayout' and method 'onClick'");
    target.activityChattingMessageNoNotifyLayout = finder.castView(view, R.id.activity_chatting_message_no_notify_layout, "field 'activityChattingMessageNoNotifyLayout'", RelativeLayout.class);
    activityChattingMessageNoNotifyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityRenameNicknameTextview = finder.findRequiredViewAsType(source, R.id.activity_rename_nickname_textview, "field 'activityRenameNicknameTextview'", TextView.class);
    target.activityRenameNicknameImage = finder.findRequiredViewAsType(source, R.id.activity_rename_nickname_image, "field 'activityRenameNicknameImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_rename_nickname, "field 'activityRenameNickname' and method 'onClick'");
    target.activityRenameNickname = finder.castView(view, R.id.activity_rename_nickname, "field 'activityRenameNickname'", RelativeLayout.class);
    activityRenameNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // For these rows, no child views are bound; only the clickable row is stored.
    view = finder.findRequiredView(source, R.id.activity_recomment_to_friend, "field 'activityRecommentToFriend' and method 'onClick'");
    target.activityRecommentToFriend = finder.castView(view, R.id.activity_recomment_to_friend, "field 'activityRecommentToFriend'", RelativeLayout.class);
    activityRecommentToFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_look_message_chatting, "field 'activityLookMessageChatting' and method 'onClick'");
    target.activityLookMessageChatting = finder.castView(view, R.id.activity_look_message_chatting, "field 'activityLookMessageChatting'", RelativeLayout.class);
    activityLookMessageChattingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_clear_message_chatting, "field 'activityClearMessageChatting' and method 'onClick'");
    target.activityClearMessageChatting = finder.castView(view, R.id.activity_clear_message_chatting, "field 'activityClearMessageChatting'", RelativeLayout.class);
    activityClearMessageChattingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityUserShiledImage = finder.findRequiredViewAsType(source, R.id.activity_user_shiled_image, "field 'activityUserShiledImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_user_shiled, "field 'activityUserShiled' and method 'onClick'");
    target.activityUserShiled = finder.castView(view, R.id.activity_user_shiled, "field 'activityUserShiled'", RelativeLayout.class);
    activityUserShiledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ImageButton and its LinearLayout are plain fields. Only the delete and forbid Buttons
    // below receive listeners.
    target.userDetailsForbiddenButton = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton'", ImageButton.class);
    target.userDetailsForbiddenLayout = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_layout, "field 'userDetailsForbiddenLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.button_user_delete_friend, "field 'buttonUserDeleteFriend' and method 'onClick'");
    target.buttonUserDeleteFriend = finder.castView(view, R.id.button_user_delete_friend, "field 'buttonUserDeleteFriend'", Button.class);
    buttonUserDeleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_user_forbidden_friend, "field 'buttonUserForbiddenFriend' and method 'onClick'");
    target.buttonUserForbiddenFriend = finder.castView(view, R.id.button_user_forbidden_friend, "field 'buttonUserForbiddenFriend'", Button.class);
    buttonUserForbiddenFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last required view. Once it returns, every field that unbind() clears has been
    // set.
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here before it touches any view, because a completed unbind() ends by
    // nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first. Their order is free, since nothing below reads them.
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.userDetailsUidMaleimage1 = null;
    target.userDetailsUidNickname = null;
    target.userDetailsUid = null;
    target.userDetailsLayout = null;
    target.activityChattingTopImage = null;
    target.activityChattingTopLayout = null;
    target.activityChattingMessageNoNotifyImage = null;
    target.activityChattingMessageNoNotifyLayout = null;
    target.activityRenameNicknameTextview = null;
    target.activityRenameNicknameImage = null;
    target.activityRenameNickname = null;
    target.activityRecommentToFriend = null;
    target.activityLookMessageChatting = null;
    target.activityClearMessageChatting = null;
    target.activityUserShiledImage = null;
    target.activityUserShiled = null;
    target.userDetailsForbiddenButton = null;
    target.userDetailsForbiddenLayout = null;
    target.buttonUserDeleteFriend = null;
    target.buttonUserForbiddenFriend = null;
    target.dialogLoading = null;

    // Each listener captured the activity, so removing it drops that reference. The holder field
    // is then nulled so the binding keeps no views.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    userDetailsLayoutView.setOnClickListener(null);
    userDetailsLayoutView = null;
    activityChattingTopLayoutView.setOnClickListener(null);
    activityChattingTopLayoutView = null;
    activityChattingMessageNoNotifyLayoutView.setOnClickListener(null);
    activityChattingMessageNoNotifyLayoutView = null;
    activityRenameNicknameView.setOnClickListener(null);
    activityRenameNicknameView = null;
    activityRecommentToFriendView.setOnClickListener(null);
    activityRecommentToFriendView = null;
    activityLookMessageChattingView.setOnClickListener(null);
    activityLookMessageChattingView = null;
    activityClearMessageChattingView.setOnClickListener(null);
    activityClearMessageChattingView = null;
    activityUserShiledView.setOnClickListener(null);
    activityUserShiledView = null;
    buttonUserDeleteFriendView.setOnClickListener(null);
    buttonUserDeleteFriendView = null;
    buttonUserForbiddenFriendView.setOnClickListener(null);
    buttonUserForbiddenFriendView = null;

    // Marks the binding as cleared, so any later unbind() throws at the null check above.
    this.target = null;
  }
}
