/*
 * Wires a ChatMessageViewActivity to its layout on top of the PagedListActivity binding, which the
 * constructor runs first through super. It then looks up eighteen required views into the
 * activity's fields. Clicks on the two toolbar icons are routed to the activity's onClick, and
 * those two views are kept so unbind can detach their listeners. unbind lets the superclass unbind
 * first, then clears every field this class set and removes both listeners.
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

public class ChatMessageViewActivity_ViewBinding<T extends ChatMessageViewActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; the field below does the same for the
   * second toolbar icon.
   */
  private View view2131624602;

  private View view2131624604;

  public ChatMessageViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The PagedListActivity part is bound before any view of this class is looked up.
    super(target, finder, source);

    View view;
    // findRequiredView throws if the layout lacks this id. The description names the field and the
    // onClick method for that error.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before passing the view to
    // onClick, which tells the back icon from the clear icon by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    // Bound the same way as the first icon, because the activity's @OnClick lists both toolbar
    // icons.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
    target.commonToolbarIcon2 = finder.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    view2131624604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    // The remaining views, including the hidden input bar and the recording widgets, are bound as
    // plain fields with no listeners.
    target.dmqChatMainList = finder.findRequiredViewAsType(source, R.id.dmq_chat_main_list, "field 'dmqChatMainList'", ListView.class);
    target.postingInputCommentReplyEdittext = finder.findRequiredViewAsType(source, R.id.posting_input_comment_reply_edittext, "field 'postingInputCommentReplyEdittext'", EditText.class);
    target.postingSendcommentReplyButton = finder.findRequiredViewAsType(source, R.id.posting_sendcomment_reply_button, "field 'postingSendcommentReplyButton'", Button.class);
    target.forumPostingSpeakingReplyComment = finder.findRequiredViewAsType(source, R.id.forum_posting_speaking_reply_comment, "field 'forumPostingSpeakingReplyComment'", Button.class);
    target.forumPostingCallReply = finder.findRequiredViewAsType(source, R.id.forum_posting_call_reply, "field 'forumPostingCallReply'", Button.class);
    target.dmqChatmainLayout = finder.findRequiredViewAsType(source, R.id.dmq_chatmain_layout, "field 'dmqChatmainLayout'", LinearLayout.class);
    target.itemReplyLayout = finder.findRequiredViewAsType(source, R.id.item_reply_layout, "field 'itemReplyLayout'", RelativeLayout.class);
    target.micImage = finder.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingHint = finder.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    target.recordingContainer = finder.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.voiceRcdHintTooshort = finder.findRequiredViewAsType(source, R.id.voice_rcd_hint_tooshort, "field 'voiceRcdHintTooshort'", LinearLayout.class);
    target.chatmainNofriendTextview = finder.findRequiredViewAsType(source, R.id.chatmain_nofriend_textview, "field 'chatmainNofriendTextview'", TextView.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the fields can still be cleared if the superclass
    // drops its own reference to the activity.
    T target = this.target;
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

    // Detaching the listeners matters because each one captures target and would keep the activity
    // reachable from its view.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624604.setOnClickListener(null);
    view2131624604 = null;
  }
}
