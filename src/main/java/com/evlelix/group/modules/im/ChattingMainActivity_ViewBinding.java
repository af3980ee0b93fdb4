/*
 * Binds the chat screen's layout views into a ChattingMainActivity and releases them in unbind().
 * PagedListActivity_ViewBinding binds its own views first. The constructor then finds each
 * required view in source by id, casts it to its declared widget type and stores it on the
 * activity. Six of these views also get a debounced click listener that forwards the clicked view
 * to the activity's single onClick. A private View field remembers each of those six so unbind()
 * can detach the listener. unbind() releases the parent's bindings, then clears every activity
 * field this class set, then removes the six listeners.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

public class ChattingMainActivity_ViewBinding<T extends ChattingMainActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * These six fields exist only for unbind(). Each holds a view that was given a click listener,
   * so the listener can still be removed after the activity's own fields are nulled.
   */
  private View commonToolbarIconView;
  private View commonToolbarIcon2View;
  private View postingSendcommentReplyButtonView;
  private View forumPostingSpeakingReplyCommentView;
  private View forumPostingCallReplyView;
  private View moreSelectButtonView;

  public ChattingMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    // This runs first, so the parent's fields are bound before this class fills in its own. A
    // missing view in either pass stops binding with an exception.
    super(target, finder, source);

    View view;
    // findRequiredView throws if source has no view with this id, and its message names the field
    // and method from the description string. castView then throws if the view is not an
    // ImageView. In either case, fields assigned before the failure stay assigned.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Every listener here passes the
    // clicked view itself, so target.onClick must tell its six sources apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view with no click handler is looked up and cast in one call, and no holder field keeps
    // it.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
    target.commonToolbarIcon2 = finder.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    commonToolbarIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.dmqChatMainList = finder.findRequiredViewAsType(source, R.id.dmq_chat_main_list, "field 'dmqChatMainList'", ListView.class);
    target.postingInputCommentReplyEdittext = finder.findRequiredViewAsType(source, R.id.posting_input_comment_reply_edittext, "field 'postingInputCommentReplyEdittext'", EditText.class);
    view = finder.findRequiredView(source, R.id.posting_sendcomment_reply_button, "field 'postingSendcommentReplyButton' and method 'onClick'");
    target.postingSendcommentReplyButton = finder.castView(view, R.id.posting_sendcomment_reply_button, "field 'postingSendcommentReplyButton'", Button.class);
    postingSendcommentReplyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forum_posting_speaking_reply_comment, "field 'forumPostingSpeakingReplyComment' and method 'onClick'");
    target.forumPostingSpeakingReplyComment = finder.castView(view, R.id.forum_posting_speaking_reply_comment, "field 'forumPostingSpeakingReplyComment'", Button.class);
    forumPostingSpeakingReplyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forum_posting_call_reply, "field 'forumPostingCallReply' and method 'onClick'");
    target.forumPostingCallReply = finder.castView(view, R.id.forum_posting_call_reply, "field 'forumPostingCallReply'", Button.class);
    forumPostingCallReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dmqChatmainLayout = finder.findRequiredViewAsType(source, R.id.dmq_chatmain_layout, "field 'dmqChatmainLayout'", LinearLayout.class);
    target.itemReplyLayout = finder.findRequiredViewAsType(source, R.id.item_reply_layout, "field 'itemReplyLayout'", RelativeLayout.class);
    target.micImage = finder.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingHint = finder.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    target.recordingContainer = finder.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.voiceRcdHintTooshort = finder.findRequiredViewAsType(source, R.id.voice_rcd_hint_tooshort, "field 'voiceRcdHintTooshort'", LinearLayout.class);
    target.chatmainNofriendTextview = finder.findRequiredViewAsType(source, R.id.chatmain_nofriend_textview, "field 'chatmainNofriendTextview'", TextView.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    // moreSelectButton gets a listener, but the moreSelectLayout bound just after it is a plain
    // field.
    view = finder.findRequiredView(source, R.id.more_select_button, "field 'moreSelectButton' and method 'onClick'");
    target.moreSelectButton = finder.castView(view, R.id.more_select_button, "field 'moreSelectButton'", Button.class);
    moreSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreSelectLayout = finder.findRequiredViewAsType(source, R.id.more_select_layout, "field 'moreSelectLayout'", LinearLayout.class);
    target.pressSpeakForVoice = finder.findRequiredViewAsType(source, R.id.press_speak_for_voice, "field 'pressSpeakForVoice'", Button.class);
    target.onlineWaittingShow = finder.findRequiredViewAsType(source, R.id.online_waitting_show, "field 'onlineWaittingShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(). The clearing below then does not
    // depend on this.target after the parent's unbind has run.
    final T target = this.target;

    // The parent's bindings are released before this class's own, which reverses the constructor's
    // order.
    super.unbind();

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.dmqChatMainList = null;
    target.postingInputCommentReplyEdittext = null;
    target.postingSendcommentReplyButton = null;
    target.forumPostingSpeakingReplyComment = null;
    target.forumPostingCallReply = null;
    target.dmqChatmainLayout = null;
    target.itemReplyLayout = null;
    target.micImage = null;
    target.recordingHint = null;
    target.recordingContainer = null;
    target.voiceRcdHintTooshort = null;
    target.chatmainNofriendTextview = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.moreSelectButton = null;
    target.moreSelectLayout = null;
    target.pressSpeakForVoice = null;
    target.onlineWaittingShow = null;

    // Each anonymous listener captured the activity. Removing the listener drops that reference,
    // and nulling the holder field leaves this binding with no views.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    commonToolbarIcon2View.setOnClickListener(null);
    commonToolbarIcon2View = null;
    postingSendcommentReplyButtonView.setOnClickListener(null);
    postingSendcommentReplyButtonView = null;
    forumPostingSpeakingReplyCommentView.setOnClickListener(null);
    forumPostingSpeakingReplyCommentView = null;
    forumPostingCallReplyView.setOnClickListener(null);
    forumPostingCallReplyView = null;
    moreSelectButtonView.setOnClickListener(null);
    moreSelectButtonView = null;
  }
}
