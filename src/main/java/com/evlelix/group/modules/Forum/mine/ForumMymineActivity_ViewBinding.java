/*
 * Wires a ForumMymineActivity to its inflated layout. Each required view is looked up in source,
 * cast to its field's type and stored on target, and most also get a debounced click listener that
 * forwards the clicked view to target.onClick(View). Because every listener calls that same
 * method, onClick has to tell the rows apart by the clicked view's id. Lookups run in constructor
 * order, and a missing or wrongly typed view makes ButterKnife throw, so the activity's fields are
 * only all set if the constructor returns. The icon text views, title, spacer and badges are bound
 * for reading only, with no click handling.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v4.widget.Space;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelix.group.R;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

/**
 * Built with the activity and the root view of its layout; all binding happens in the constructor,
 * so the fields are usable as soon as it returns.
 */
public class ForumMymineActivity_ViewBinding implements Unbinder {
  public ForumMymineActivity_ViewBinding(final ForumMymineActivity target, View source) {
    // One local is reused for each clickable lookup, so the same found view can be cast into its
    // field and then given a listener.
    View view;
    // The description string only reaches the exception message when the id is absent from source,
    // naming the field and method that required it.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener ignores a further click on any debounced view until
    // the main thread has run its next posted task, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The toolbar itself is clickable as well as its icon, so onClick receives both views and can
    // only distinguish them by id.
    view = Utils.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar' and method 'onClick'");
    target.commonToolbar = Utils.castView(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each row's icon label is only looked up and typed; it gets no listener, so taps on it reach
    // onClick only if they land inside the clickable row layout.
    target.iconMyPostingTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_posting_textview, "field 'iconMyPostingTextview'", TextView.class);
    // The row layouts are the tap targets; each follows the same find, cast, then set-listener
    // sequence as the toolbar icon.
    view = Utils.findRequiredView(source, R.id.layout_my_forum_posting, "field 'layoutMyForumPosting' and method 'onClick'");
    target.layoutMyForumPosting = Utils.castView(view, R.id.layout_my_forum_posting, "field 'layoutMyForumPosting'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Same pattern for the replies row: label bound for reading, row layout bound and made
    // clickable.
    target.iconHotRepliesTextview = Utils.findRequiredViewAsType(source, R.id.icon_hot_replies_textview, "field 'iconHotRepliesTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_replies, "field 'layoutMyForumReplies' and method 'onClick'");
    target.layoutMyForumReplies = Utils.castView(view, R.id.layout_my_forum_replies, "field 'layoutMyForumReplies'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Follow row: the label is typed as a TextView and the row as a RelativeLayout, and castView
    // throws if the layout declares either id with another widget class.
    target.iconMyFollowTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_follow_textview, "field 'iconMyFollowTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_follow, "field 'layoutMyForumFollow' and method 'onClick'");
    target.layoutMyForumFollow = Utils.castView(view, R.id.layout_my_forum_follow, "field 'layoutMyForumFollow'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Like row, bound in the same order as the rows above; reordering these blocks changes nothing
    // but which lookup fails first.
    target.iconMyClicklikeTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_clicklike_textview, "field 'iconMyClicklikeTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_clicklike, "field 'layoutMyForumClicklike' and method 'onClick'");
    target.layoutMyForumClicklike = Utils.castView(view, R.id.layout_my_forum_clicklike, "field 'layoutMyForumClicklike'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Browse row, following the label-then-row order used throughout.
    target.iconMyBrowseTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_browse_textview, "field 'iconMyBrowseTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_browse, "field 'layoutMyForumBrowse' and method 'onClick'");
    target.layoutMyForumBrowse = Utils.castView(view, R.id.layout_my_forum_browse, "field 'layoutMyForumBrowse'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Moderator row; its clicks go to the same onClick as every other row.
    target.iconMyModeratorTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_moderator_textview, "field 'iconMyModeratorTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_moderator, "field 'layoutMyForumModerator' and method 'onClick'");
    target.layoutMyForumModerator = Utils.castView(view, R.id.layout_my_forum_moderator, "field 'layoutMyForumModerator'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Gag-records row, bound like the others.
    target.iconMyGagrecordsTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_gagrecords_textview, "field 'iconMyGagrecordsTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_gagrecords, "field 'layoutMyForumGagrecords' and method 'onClick'");
    target.layoutMyForumGagrecords = Utils.castView(view, R.id.layout_my_forum_gagrecords, "field 'layoutMyForumGagrecords'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Report-records row, bound like the others.
    target.iconMyReportrecordsTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_reportrecords_textview, "field 'iconMyReportrecordsTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_reportrecords, "field 'layoutMyForumReportrecords' and method 'onClick'");
    target.layoutMyForumReportrecords = Utils.castView(view, R.id.layout_my_forum_reportrecords, "field 'layoutMyForumReportrecords'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Masking-records row, bound like the others.
    target.iconMyMaskingrecordsTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_maskingrecords_textview, "field 'iconMyMaskingrecordsTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_maskingrecords, "field 'layoutMyForumMaskingrecords' and method 'onClick'");
    target.layoutMyForumMaskingrecords = Utils.castView(view, R.id.layout_my_forum_maskingrecords, "field 'layoutMyForumMaskingrecords'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Playing-records row, the last of the label-plus-row pairs.
    target.iconMyPlayingrecordsTextview = Utils.findRequiredViewAsType(source, R.id.icon_my_playingrecords_textview, "field 'iconMyPlayingrecordsTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_forum_playingrecords, "field 'layoutMyForumPlayingrecords' and method 'onClick'");
    target.layoutMyForumPlayingrecords = Utils.castView(view, R.id.layout_my_forum_playingrecords, "field 'layoutMyForumPlayingrecords'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The title and the spacer are bound without listeners; the spacer must still exist in the
    // layout as a Space, or the lookup throws.
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.spaceSetMine = Utils.findRequiredViewAsType(source, R.id.space_set_mine, "field 'spaceSetMine'", Space.class);
    // The subscriber row has no paired icon label, only the clickable row.
    view = Utils.findRequiredView(source, R.id.layout_my_forum_subscriber, "field 'layoutMyForumSubscriber' and method 'onClick'");
    target.layoutMyForumSubscriber = Utils.castView(view, R.id.layout_my_forum_subscriber, "field 'layoutMyForumSubscriber'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Both badge fields must be MaterialBadgeTextView instances in the layout, since
    // findRequiredViewAsType casts to that class and fails otherwise.
    target.messageCountUnknownMyreply = Utils.findRequiredViewAsType(source, R.id.message_Count_unknown_myreply, "field 'messageCountUnknownMyreply'", MaterialBadgeTextView.class);
    target.messageCountUnknownMyzan = Utils.findRequiredViewAsType(source, R.id.message_Count_unknown_myzan, "field 'messageCountUnknownMyzan'", MaterialBadgeTextView.class);
    // The discussion and vote rows below all route to the same onClick, keyed only by their ids.
    view = Utils.findRequiredView(source, R.id.my_follow_discuss_rl, "field 'myFollowDiscussRl' and method 'onClick'");
    target.myFollowDiscussRl = Utils.castView(view, R.id.my_follow_discuss_rl, "field 'myFollowDiscussRl'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_join_discuss_rl, "field 'myJoinDiscussRl' and method 'onClick'");
    target.myJoinDiscussRl = Utils.castView(view, R.id.my_join_discuss_rl, "field 'myJoinDiscussRl'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_join_vote_rl, "field 'myJoinVoteRl' and method 'onClick'");
    target.myJoinVoteRl = Utils.castView(view, R.id.my_join_vote_rl, "field 'myJoinVoteRl'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The two manage rows close the list of clickable views; each still needs its id present in
    // source.
    view = Utils.findRequiredView(source, R.id.section_manage, "field 'sectionManage' and method 'onClick'");
    target.sectionManage = Utils.castView(view, R.id.section_manage, "field 'sectionManage'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_manage, "field 'forumManage' and method 'onClick'");
    target.forumManage = Utils.castView(view, R.id.forum_manage, "field 'forumManage'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * unbind resets nothing, so the fields and listeners set above stay in place after it is called.
   */
  @Override
  public void unbind() {
  }
}
