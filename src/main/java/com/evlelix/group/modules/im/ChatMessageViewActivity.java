/*
 * Shows the read-only chat history with one contact, who is passed as a serialized User under the
 * "user" extra. initView builds a ChatMsgViewAdapter over a shared message list and runs the first
 * load. Each pull-down refresh calls getListItem again, which adds another batch from the local
 * message database, re-sorts everything by time and scrolls to the newest message. The toolbar's
 * second icon offers to delete all stored messages with the contact and reports this through the
 * activity result. One MediaPlayer is shared with the adapter; it is stopped in onStop and
 * released in onDestroy.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.ChatMessage;
import com.evlelix.group.common.adapter.ChatMsgViewAdapter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatMessageViewActivity extends PagedListActivity {
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.dmq_chat_main_list)
    ListView dmqChatMainList;
    @BindView(R.id.posting_input_comment_reply_edittext)
    EditText postingInputCommentReplyEdittext;
    @BindView(R.id.posting_sendcomment_reply_button)
    Button postingSendcommentReplyButton;
    @BindView(R.id.forum_posting_speaking_reply_comment)
    Button forumPostingSpeakingReplyComment;
    @BindView(R.id.forum_posting_call_reply)
    Button forumPostingCallReply;
    @BindView(R.id.dmq_chatmain_layout)
    LinearLayout dmqChatmainLayout;
    @BindView(R.id.item_reply_layout)
    RelativeLayout itemReplyLayout;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.voice_rcd_hint_tooshort)
    LinearLayout voiceRcdHintTooshort;
    @BindView(R.id.chatmain_nofriend_textview)
    TextView chatmainNofriendTextview;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    private ChatMsgViewAdapter adapter;
    private MediaPlayer mediaPlayer;

    /**
     * Window argument for the next message query. It starts at 20 and grows by addCount after each
     * load that leaves the list non-empty.
     */
    private int viewCount;
    /**
     * Batch size passed to each query. onRefresh also uses it to decide whether more messages
     * remain.
     */
    private final int addCount=20;
    /**
     * The adapter holds this same ArrayList, so getListItem only needs to add to it and then call
     * notifyDataSetChanged.
     */
    private List<ChatMessage> list;
    /**
     * Set by onRefresh so that getListItem ends the refresh spinner once the load it triggered has
     * finished.
     */
    private boolean isRefresh;

    private User mRecipientUser;
    /**
     * Total message count for the conversation, queried once. While it is still 0, getListItem
     * queries it again on every call.
     */
    private int allCount = 0;
    /**
     * Key of the result extra; its boolean value is true only after the history has been cleared.
     */
    public static final String CHATMESSAGEVIEW_CLEAR="chatmessage_view_option";
    private boolean isClear =false;

    @Override
    protected int getContentView() {
        return R.layout.activity_dmq_chatmain;
    }
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        dialogLoading.setVisibility(View.VISIBLE);
        setTitle("聊天记录");

        // The "user" extra must be present: its nickname and IM id are read right below, and again
        // on every refresh and on clear.
        this.mRecipientUser = (User) getIntent().getSerializableExtra("user");
        list = new ArrayList<>();
        mediaPlayer=new MediaPlayer();
        adapter = new ChatMsgViewAdapter(this,list,mediaPlayer,mRecipientUser.getNickname(),mRecipientUser.getImId());
        dmqChatMainList.setAdapter(adapter);
        //默认加载 条数
        viewCount = 20;
        swiperefreshlayout.setEnabled(true);
        // With no push-up listener, only the pull-down refresh gesture loads further messages.
        swiperefreshlayout.setOnPushLoadMoreListener(null);
        //隐藏底部输入区域
        dmqChatmainLayout.setVisibility(View.GONE);
        commonToolbarIcon2.setImageResource(R.mipmap.icon_clear);
        commonToolbarIcon2.setContentDescription(getString(R.string.clear_message_button));
        commonToolbarTitle.setText("聊天记录");
        commonToolbarTitle.setTextSize(20);
        getListItem(mRecipientUser.getImId());
    }
    @Override
    public void onRefresh(){
        super.onRefresh();
        UtilLog.d("refresh is running");
        // Worked example: after the first non-empty load viewCount is 40, so i is 20. With
        // allCount 30 another batch loads and viewCount becomes 60; i is then 40, which is not
        // below 30, so the next refresh only shows the no-more toast.
        int i =viewCount - addCount;
        if(i<allCount){
            UtilLog.d("---------------------onLoadMore!!");
            isRefresh = true;
            getListItem(mRecipientUser.getImId());
        }else{
            ToolUtil.toastShow(this,"没有更多了");
            // The spinner is stopped here because no load will run to stop it.
            this.onRefreshComplete();
        }
    }

    private void getListItem(String sessionId){
        long threadId= ConversationSqlManager.querySessionIdForBySessionId(sessionId);
        Cursor cursor=IMessageSqlManager.queryIMessageCursor(threadId,addCount,viewCount);
        if (allCount==0){
            allCount = IMessageSqlManager.queryIMessageCursorCount(threadId);
        }
        ChatMessage chatMessage;
        String from=ToolUtil.getUserImId();

        // moveToFirst returns false on an empty result, so no rows are added, but the cursor is
        // still closed below.
        if(cursor != null && cursor.moveToFirst()){
            do{
                chatMessage = new ChatMessage();
                String text= cursor.getString(cursor.getColumnIndex("text"));
                String sender=cursor.getString(cursor.getColumnIndex("sender"));
                String createdTime= cursor.getString(cursor.getColumnIndex("createdTime"));
                String localPath = cursor.getString(cursor.getColumnIndex("localPath"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String duration =cursor.getString(cursor.getColumnIndex("duration"));
                int icon;
                // A row with neither a local file nor a remote url is text. Any other row is
                // treated as a voice message and carries its path, url and duration.
                if (localPath==null&&url==null){
                    chatMessage.setMessageType(ChatMessage.MessageType.TEXT);
                }else{
                    chatMessage.setFilePath(localPath);
                    chatMessage.setFileUrl(url);
                    chatMessage.setVoiceTime(duration);
                    chatMessage.setMessageType(ChatMessage.MessageType.VOICE);
                }
                // Rows whose sender is the current user's IM id get Type.INPUT and the user's own
                // icon. All other rows get Type.OUTPUT and an icon chosen by the contact's gender.
                if (sender.equals(from)){
                    chatMessage.setType(ChatMessage.Type.INPUT);
                    icon= ToolUtil.getUserIcon();
                }else{
                    chatMessage.setType(ChatMessage.Type.OUTPUT);
                    icon=ToolUtil.getIconByGender(mRecipientUser.getGender());
                }
                chatMessage.setIcon(icon);
                chatMessage.setDate(createdTime);
                if(text != null){
                    chatMessage.setMsg(text);
                }
                list.add(chatMessage);
                UtilLog.d("chatmessage: " + chatMessage);
            }while(cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }

        if (isRefresh){
            isRefresh=false;
            onRefreshComplete();
        }

        // Sorts oldest first by createdTime, which must hold a numeric string because it is parsed
        // with Long.parseLong. Collections.sort is stable, so messages with equal times keep their
        // order.
        Collections.sort(list, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage o1, ChatMessage o2) {
                if (Long.parseLong(o1.getDate()) > Long.parseLong(o2.getDate())) {
                    return 1;
                }
                if (Long.parseLong(o1.getDate()) < Long.parseLong(o2.getDate())) {
                    return -1;
                }
                return 0;
            }
        });
        dialogLoading.setVisibility(View.GONE);
        // 有数据的时候 加载
        if(list != null && list.size()>0){
            // viewCount advances only when the list holds messages, so an empty conversation keeps
            // querying with the same window.
            viewCount += addCount;
            adapter.notifyDataSetChanged();
            // Because the list is sorted oldest first, selecting the last position scrolls to the
            // newest message.
            dmqChatMainList.setSelection(adapter.getCount() - 1);
        }else{
            onRequestFail();
        }
    }

    @OnClick({R.id.common_toolbar_icon, R.id.common_toolbar_icon2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // The left button confirms: it deletes every stored message with this contact,
                // returns RESULT_OK with the clear extra set to true, and closes the screen. The
                // right button only dismisses the dialog.
                DMAlertDialog dmAlertDialog=new DMAlertDialog(this){
                    @Override
                    public void onLeftClick() {
                        this.cancel();
                        IMessageSqlManager.deleteUserMessage(mRecipientUser.getImId());
                        isClear = true;
                        ChatMessageViewActivity.this.setResult(RESULT_OK, new Intent().putExtra(CHATMESSAGEVIEW_CLEAR, isClear));
                        ToastUtils.ok_delayed(ChatMessageViewActivity.this,"聊天记录已清空");
                        ChatMessageViewActivity.this.finish();
                    }
                    @Override
                    public void onRightClick() {
                        this.cancel();
                    }
                };
                dmAlertDialog.setTitle("温馨提示");
                dmAlertDialog.setRightButtonColor(R.color.link);
                dmAlertDialog.setLeftButtonColor(R.color.warn);
                dmAlertDialog.setDialogContent(" 清空后，您与该圈友的聊天记录将不可查询不可恢复，确认清空？");
                dmAlertDialog.setLeftButtonText("清空");
                dmAlertDialog.setRigthbuttonText("取消");
                dmAlertDialog.show();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The extra is added only after a clear, so callers reading it should default to false.
        // The result code is RESULT_OK either way.
        if (isClear){
            intent.putExtra(CHATMESSAGEVIEW_CLEAR,isClear);
        }
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayer!=null){
            try {
                // MediaPlayer.stop throws IllegalStateException in states where stopping is not
                // allowed, for example when nothing was ever prepared. Catching it keeps onStop
                // from failing.
                mediaPlayer.stop();
            }catch (IllegalStateException e){
                e.getStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
