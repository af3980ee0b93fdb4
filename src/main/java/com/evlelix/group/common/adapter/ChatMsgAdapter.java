/*
 * Binds chat messages into a list with two row layouts, where item type 2 uses the left-side views
 * and the other type uses the right-side views. Rows render plain text, voice clips, call records
 * and structured cards for friend applications, topic shares and friend recommendations. Taps
 * reach onItemChildClick, which opens the related screen or starts voice playback. Long presses go
 * through showMessageMenu to a copy/forward/delete popup, whose forward and delete actions are
 * handed to an ItemActionListener. Voice playback reuses one MediaPlayer and tracks the current
 * clip in playingMessage, playingIcon and animationDrawable; player callbacks compare
 * playingMessage so late callbacks from an earlier clip are ignored, and releasePlayer frees the
 * player when the owner is done.
 */
package com.evlelix.group.common.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.entity.ShopData;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.emoji.EmojiManager;
import com.evlelix.group.popup.ThreeButtonPopup;
import com.evlelix.group.toast.ToastUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as both the long-click and the child-click listener, so the callbacks below are
 * the single entry point for row gestures.
 */
public class ChatMsgAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Receives delete and forward requests from the popup; while it is null those two buttons do
     * nothing.
     */
    private ItemActionListener itemActionListener;
    /**
     * Optional; told true when a clip is started and false when it is stopped, finishes, fails or
     * the player is released.
     */
    private PlayStateListener playStateListener;
    /**
     * Created lazily by startPlayer and reused for every clip; only releasePlayer sets it back to
     * null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Together with playingIcon and playingMessage this describes the clip now playing; all three
     * are set in playVoice and cleared together by resetPlayingState or stopIfPlaying.
     */
    private AnimationDrawable animationDrawable;
    private ImageView playingIcon;
    /**
     * Compared by reference in the player callbacks to tell whether a callback still belongs to
     * the current clip.
     */
    private ChatMessage playingMessage;
    /**
     * Holds the constructor's localAvatar argument and is used as the spoken name of OUTPUT
     * messages in accessibility descriptions.
     */
    private String selfName;

    public ChatMsgAdapter(List<ChatMessage> data, String localAvatar, String otherAvatar) {
        super(data);
        this.selfName = localAvatar;
        // Item type 2 gets the left-side layout and item type 1 the right-side one, which is why
        // convert and the click code test getItemType() == 2.
        addItemType(1, 2131427505);
        addItemType(2, 2131427504);
        setOnItemLongClickListener(this);
        setOnItemChildClickListener(this);
    }

    /**
     * Clears the playing row and notifies the listener before stopping the player; stop() throws
     * IllegalStateException when the player is idle or not yet prepared, which is swallowed
     * because there may be nothing to stop. The player itself is kept for reuse.
     */
    private void stopPlayback() {
        resetPlayingState();
        notifyPlayState(false);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Routes playback to the loudspeaker; called before each clip starts.
     */
    private void enableSpeaker() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Restores the static voice icon on the row that was playing before the references are
     * dropped; the order matters because playingMessage supplies the type that picks the INPUT or
     * OUTPUT drawable.
     */
    private void resetPlayingState() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (playingIcon != null && playingMessage != null) {
            playingIcon.setImageResource(playingMessage.getType() == ChatMessage.Type.INPUT ? 2131230892 : 2131230895);
        }
        animationDrawable = null;
        playingIcon = null;
        playingMessage = null;
    }

    /**
     * Unlike stopPlayback this also releases the native player and nulls the field, so the next
     * startPlayer creates a new instance.
     */
    public void releasePlayer() {
        resetPlayingState();
        notifyPlayState(false);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Public way to stop the current clip while keeping the player for reuse.
     */
    public void stopVoice() {
        stopPlayback();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ChatMessage chatMessage = (ChatMessage) baseQuickAdapter.getItem(i);
        if (chatMessage == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.chat_msg_card:
            case R.id.chat_left_msg_text:
            case R.id.chat_right_msg_text:
            case R.id.chat_left_voice_layout:
            case R.id.chat_right_voice_layout:
                // Friend application cards open only for OUTPUT messages, matching the clickable
                // flag given to bindCard in convert.
                if (chatMessage.getMessageType() == ChatMessage.MessageType.FRIEND_APPLICATION) {
                    if (chatMessage.getType() != ChatMessage.Type.OUTPUT) {
                        return;
                    }
                    // The message body is JSON for a WrappedTextMessage; a null result or an
                    // application id of zero or less does nothing.
                    WrappedTextMessage textMsg = GroupUtils.fromJson(chatMessage.getMsg(), WrappedTextMessage.class);
                    if (textMsg != null && textMsg.getApplicationId() > 0) {
                        FriendApplicationActivity.start(mContext, textMsg.getApplicationId(), null);
                    }
                } else if (chatMessage.getMessageType() == ChatMessage.MessageType.TOPIC_SHARE) {
                    WrappedTextMessage textMsg = GroupUtils.fromJson(chatMessage.getMsg(), WrappedTextMessage.class);
                    // A topic share nests JSON twice: the wrapper's content is itself an object
                    // holding topicId, topicType and the title shown in convert.
                    JSONObject textJson = textMsg == null ? null : GroupUtils.fromJson(textMsg.getContent(), JSONObject.class);
                    if (textJson != null && textJson.getIntValue("topicId") > 0) {
                        ThemeContentActivity.start(mContext, textJson.getIntValue("topicId"), textJson.getString("topicType"));
                    }
                } else if (chatMessage.getMessageType() != null && chatMessage.getMessageType().equals(ChatMessage.MessageType.TEXT)) {
                    WrappedTextMessage textMsg;
                    textMsg = GroupUtils.fromJson(chatMessage.getMsg(), WrappedTextMessage.class);
                    if (textMsg == null) {
                        return;
                    }
                    // Plain TEXT rows act only when the wrapper type is a friend recommendation or
                    // a push message; ordinary text taps fall through.
                    if (textMsg.getType() == WrappedTextMessage.WrappedMessageType.RECOMMEND_FRIEND) {
                        User user = GroupUtils.fromJson(textMsg.getContent(), User.class);
                        if (user == null) {
                            return;
                        }
                        FriendDetailsActivity.startByUser(mContext, user);
                    } else if (textMsg.getType() == WrappedTextMessage.WrappedMessageType.PUSHMESSAGE) {
                        ShopData shopData = GroupUtils.fromJson(textMsg.getContent(), ShopData.class);
                        if (shopData == null) {
                            return;
                        }
                        try {
                            // The intent is limited to one package with setPackage; if no activity
                            // answers, startActivity throws ActivityNotFoundException, which is
                            // caught below and shown as a warning toast. FLAG_ACTIVITY_NEW_TASK
                            // lets the launch work from a non-Activity context.
                            Intent tagIntent = new Intent("com.elvator.dmshop.pushmessage");
                            tagIntent.setPackage("com.elvator.dmshop");
                            tagIntent.putExtra("isdmq", true);
                            tagIntent.putExtra("aid", shopData.getAid());
                            tagIntent.putExtra("tag", shopData.getTag().name());
                            tagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(tagIntent);
                        } catch (android.content.ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils.showWarning("您还没有安装示例商城，请先安装好再试！");
                        }
                    }
                } else if (chatMessage.getMessageType().equals(ChatMessage.MessageType.VOICE)) {
                    // The icon is searched inside the tapped voice layout, so the animation runs
                    // on that row; type 2 rows use the left-side id.
                    playVoice((ImageView) view.findViewById(chatMessage.getItemType() == 2 ? R.id.iv_chat_left_voice_icon : R.id.iv_chat_right_voice_icon), chatMessage, i);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ChatMessage chatMessage = (ChatMessage) baseQuickAdapter.getItem(i);
        if (chatMessage == null) {
            return true;
        }
        return showMessageMenu(view, chatMessage, i);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Marks each unread INPUT message as read and refreshes the whole list once, and only when at
     * least one item changed.
     */
    public void markInputRead() {
        boolean changed = false;
        for (ChatMessage item : getData()) {
            if (item.getType() != ChatMessage.Type.INPUT || item.isRead()) {
                continue;
            }
            item.setRead(true);
            changed = true;
        }
        if (changed) notifyDataSetChanged();
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChatMessage message) {
        TextView chatItemTime;
        View readIcon;
        ImageView chatItemHeaderIcon, chatItemVoiceIcon;
        RelativeLayout chatItemVoiceLayout;
        TextView chatItemVoiceTime, chatItemText;
        View card;
        TextView cardTag;
        TextView cardTitle;
        TextView cardDesc;
        TextView cardAction;
        // Used both to compare the date with the previous item and, captured in the long-click
        // lambda, as the position passed to the popup.
        int pos = helper.getAdapterPosition();

        // Only type 2 rows have a read indicator; the right-side branch leaves readIcon null.
        if (message.getItemType() == 2) {
            chatItemTime = helper.getView(R.id.chat_left_msg_time);
            chatItemText = helper.getView(R.id.chat_left_msg_text);
            chatItemHeaderIcon = helper.getView(R.id.chat_left_header_iv);
            chatItemVoiceIcon = helper.getView(R.id.iv_chat_left_voice_icon);
            chatItemVoiceTime = helper.getView(R.id.tv_chat_left_voice_time);
            readIcon = helper.getView(R.id.iv_chat_left_read_icon);
            chatItemVoiceLayout = helper.getView(R.id.chat_left_voice_layout);
            helper.addOnClickListener(R.id.chat_left_msg_text).addOnClickListener(R.id.chat_left_voice_layout).addOnClickListener(R.id.chat_msg_card);
        } else {
            chatItemTime = helper.getView(R.id.chat_right_msg_time);
            chatItemText = helper.getView(R.id.chat_right_msg_text);
            chatItemHeaderIcon = helper.getView(R.id.chat_right_header_iv);
            chatItemVoiceIcon = helper.getView(R.id.iv_chat_right_voice_icon);
            chatItemVoiceTime = helper.getView(R.id.tv_chat_right_voice_time);
            readIcon = null;
            chatItemVoiceLayout = helper.getView(R.id.chat_right_voice_layout);
            helper.addOnClickListener(R.id.chat_right_msg_text).addOnClickListener(R.id.chat_right_voice_layout).addOnClickListener(R.id.chat_msg_card);
        }

        card = helper.getView(R.id.chat_msg_card);
        cardTag = helper.getView(R.id.chat_msg_card_tag);
        cardTitle = helper.getView(R.id.chat_msg_card_title);
        cardDesc = helper.getView(R.id.chat_msg_card_desc);
        cardAction = helper.getView(R.id.chat_msg_card_action);

        ChatMessage.Type type = message.getType();
        // The indicator shows for an OUTPUT voice clip not yet played and is hidden for other
        // OUTPUT messages; INPUT messages leave its visibility unchanged.
        if (readIcon != null) {
            if (!message.isVoiceIsRead() && type == ChatMessage.Type.OUTPUT && message.getMessageType() == ChatMessage.MessageType.VOICE) {
                readIcon.setVisibility(View.VISIBLE);
            } else if (type == ChatMessage.Type.OUTPUT) {
                readIcon.setVisibility(View.GONE);
            }
        }

        chatItemHeaderIcon.setImageResource(message.getIcon());//设置头像
        chatItemText.setVisibility(View.VISIBLE);
        chatItemVoiceLayout.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        card.setContentDescription(null);
        chatItemText.setBackgroundResource(type == ChatMessage.Type.INPUT ?
                2131230831 : 2131230830);//让气泡背景色不一致
        // OUTPUT rows are spoken with selfName, INPUT rows with the literal word for "me".
        String spokenName = type == ChatMessage.Type.OUTPUT ? selfName : "我";

        // 第一条消息必须显示时间, 每条消息时间相差超过3分钟就显示时间
        boolean isShowTime = false;
        // Dates are millisecond counts held as decimal strings and parsed with Long.parseLong. The
        // first row shows its time whenever it has a date; later rows show it only when the
        // previous date exists and the gap is at least 180000 ms.
        if (pos == 0 && message.getDate() != null) {
            isShowTime = true;
        } else if (message.getDate() != null) { // 时间间隔
            // Worked example: previous 1000000 and current 1170000 give a gap of 170000, below
            // 180000, so the time stays hidden; a current of 1200000 gives 200000 and the time is
            // shown. A negative gap also counts as below the limit.
            if (getData().size() > pos - 1
                    && getData().get(pos - 1).getDate() == null) {
                // 上一条没有时间
            } else if (getData().size() > pos - 1
                    && getData().get(pos - 1) != null
                    && ((Long.parseLong(message.getDate()) - Long
                    .parseLong(getData().get(pos - 1).getDate()) < 180000L))) {
                // 和上一条的时间间隔小于3分钟
            } else {
                isShowTime = true;
            }
        }

        // 显示时间
        if (isShowTime) {
            chatItemTime.setVisibility(View.VISIBLE);

            chatItemTime.setText(GroupUtils.formatDate(new Date(Long.parseLong(message
                    .getDate()))));
        } else {
            chatItemTime.setVisibility(View.GONE);
        }

        // If the body does not parse, the card subtitle falls back to the generic label; the
        // action text tells the receiver to review and the sender to wait.
        if (message.getMessageType() == ChatMessage.MessageType.FRIEND_APPLICATION) {
            WrappedTextMessage textMsg = GroupUtils.fromJson(message.getMsg(), WrappedTextMessage.class);
            String sub = textMsg == null ? "好友申请" : textMsg.getContent();
            boolean clickable = type == ChatMessage.Type.OUTPUT;
            bindCard(chatItemText, card, cardTag, cardTitle, cardDesc, cardAction,
                    "友", "好友申请", sub, clickable ? "查看并审核" : "等待对方审核",
                    2131230826, 2131099698,
                    clickable, spokenName, message);
        } else if (message.getMessageType() == ChatMessage.MessageType.TOPIC_SHARE) {
            WrappedTextMessage textMsg = GroupUtils.fromJson(message.getMsg(), WrappedTextMessage.class);
            JSONObject textJson = textMsg == null ? null : GroupUtils.fromJson(textMsg.getContent(), JSONObject.class);
            // The title from the nested JSON becomes the subtitle, with a generic label when the
            // JSON is missing or the title is empty.
            String sub = textJson == null ? "帖子" : textJson.getString("title");
            bindCard(chatItemText, card, cardTag, cardTitle, cardDesc, cardAction,
                    "帖", "帖子分享", Fusion.isEmpty(sub) ? "帖子" : sub, "查看帖子详情",
                    2131230828, 2131099704,
                    true, spokenName, message);
        } else if (message.getMessageType() != null && message.getMessageType().equals(ChatMessage.MessageType.TEXT)) { // 普通文本
            // The raw body is shown first; if it parses as a wrapper, the text or card is replaced
            // below.
            String msg = message.getMsg();
            chatItemText.setText(msg);
            // 设置气泡文字颜色
            chatItemText.setTextColor(ContextCompat.getColor(mContext,
                    type == ChatMessage.Type.INPUT ? 2131099826 : 2131099680));

            try {
                WrappedTextMessage textMsg = GroupUtils.fromJson(msg, WrappedTextMessage.class);
                // A recommendation card has a two-line subtitle: nickname or a placeholder, then
                // group id or a placeholder when the id is zero or less.
                if (textMsg != null && textMsg.getType() == WrappedTextMessage.WrappedMessageType.RECOMMEND_FRIEND) {
                    User user = GroupUtils.fromJson(textMsg.getContent(), User.class);
                    if (user != null) {
                        String nickname = "昵称：" + (Fusion.isEmpty(user.getNickname()) ? "未设置昵称" : user.getNickname());
                        String groupNick = "圈号：" + (user.getGroupid() <= 0 ? "未设置圈号" : "" + user.getGroupid());
                        bindCard(chatItemText, card, cardTag, cardTitle, cardDesc, cardAction,
                                "荐", "好友推荐", nickname + "\n" + groupNick, "查看好友资料",
                                2131230827, 2131099701,
                                true, spokenName, message);
                    }
                } else if (textMsg != null && textMsg.getType() == WrappedTextMessage.WrappedMessageType.PUSHMESSAGE) {
                    // A push message stays a plain bubble, showing the shop content in its own
                    // text color.
                    ShopData shopData = GroupUtils.fromJson(textMsg.getContent(), ShopData.class);
                    if (shopData != null) {
                        String subTitle = shopData.getContent();
                        chatItemText.setText(subTitle);
                        chatItemText.setTextColor(ContextCompat.getColor(mContext, 2131099752));
                    }
                } else if (textMsg != null && textMsg.getType() == WrappedTextMessage.WrappedMessageType.TEXT) {
                    // 有文本类型的，取 content 字段的文本
                    chatItemText.setText(textMsg.getContent());
                    // 设置气泡文字颜色
                    chatItemText.setTextColor(ContextCompat.getColor(mContext,
                            type == ChatMessage.Type.INPUT ? 2131099826 : 2131099680));
                }
            } catch (JSONException | ActivityNotFoundException e) {
                e.printStackTrace();
                chatItemText.setTextColor(ContextCompat.getColor(mContext,
                        type == ChatMessage.Type.INPUT ? 2131099826 : 2131099680));
                chatItemText.setText(msg);
            }
        } else if (message.getMessageType().equals(ChatMessage.MessageType.VOICE)) {
            // Voice rows hide the text bubble; the duration is shown with a trailing apostrophe.
            chatItemText.setVisibility(View.GONE);
            chatItemVoiceLayout.setVisibility(View.VISIBLE);
            if (message.getVoiceTime() != null) {
                chatItemVoiceTime.setText(message.getVoiceTime() + "'");
            }

            // An unplayed OUTPUT clip is announced with an "not played" prefix; other clips get
            // the read suffix from appendReadStatus, which adds it only for INPUT messages.
            if (type == ChatMessage.Type.OUTPUT && !message.isVoiceIsRead()) {
                chatItemVoiceLayout.setContentDescription("未播放，" + spokenName + "说,语音" + chatItemVoiceTime.getText().toString() + "秒");
            } else {
                chatItemVoiceLayout.setContentDescription(appendReadStatus(spokenName + "说,语音" + chatItemVoiceTime.getText().toString() + "秒", message));
            }
        } else if (message.getMessageType().equals(ChatMessage.MessageType.VOIP)) {
            chatItemText.setText(message.getMsg());
        }

        // Runs for every row whose text bubble is still visible (plain text, push messages, call
        // records), converting emoji codes and building the spoken description from the final
        // text.
        String outputMsgStr = chatItemText.getText().toString();
        if (chatItemText.getVisibility() == View.VISIBLE) {
            EmojiManager.showEmojis(chatItemText, outputMsgStr, false);
            chatItemText.setContentDescription(appendReadStatus(spokenName + "说," + outputMsgStr, message));
        }

        // The same menu is attached to the bubble, the voice layout and the card, so a long press
        // on any visible part of the row opens it with this bind's position.
        View.OnLongClickListener longClickListener = v -> showMessageMenu(v, message, pos);
        chatItemText.setOnLongClickListener(longClickListener);
        chatItemVoiceLayout.setOnLongClickListener(longClickListener);
        card.setOnLongClickListener(longClickListener);
    }

    /**
     * Hides the plain bubble and shows the card; clickable sets whether the card takes taps,
     * whether the action uses colorRes or a fixed color, and whether the trailing action drawable
     * is shown.
     */
    private void bindCard(TextView normalText, View card, TextView cardTag, TextView cardTitle,
                          TextView cardDesc, TextView cardAction, String tag, String title,
                          String subtitle, String action, int tagRes, int colorRes,
                          boolean clickable, String spokenName, ChatMessage message) {
        normalText.setVisibility(View.GONE);
        card.setVisibility(View.VISIBLE);
        card.setClickable(clickable);

        cardTag.setText(tag);
        cardTag.setBackgroundResource(tagRes);
        cardTag.setTextColor(ContextCompat.getColor(mContext, colorRes));
        cardTitle.setText(title);
        cardDesc.setText(subtitle);
        cardAction.setText(action);
        cardAction.setTextColor(ContextCompat.getColor(mContext, clickable ? colorRes : 2131099696));
        cardAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, clickable ? 2131492950 : 0, 0);
        // The spoken description joins name, title, subtitle and action with full-width commas
        // before the read suffix is added.
        card.setContentDescription(appendReadStatus(spokenName + "，" + title + "，" + subtitle + "，" + action, message));
    }

    /**
     * Null and OUTPUT messages return base unchanged; INPUT messages gain a read or unread suffix,
     * so "我说,你好" unread becomes "我说,你好，未读".
     */
    private String appendReadStatus(String base, ChatMessage message) {
        if (message == null) {
            return base;
        }
        if (message.getType() == ChatMessage.Type.OUTPUT) {
            return base;
        }
        return base + "，" + (message.isRead() ? "已读" : "未读");
    }

    private void notifyPlayState(boolean isPlaying) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(isPlaying);
        }
    }

    /**
     * Sets the read flag on OUTPUT messages and refreshes only on change; it does not touch the
     * voice-played flag used by playback.
     */
    public void markOutputRead() {
        boolean changed = false;
        for (ChatMessage item : getData()) {
            if (item.getType() == ChatMessage.Type.OUTPUT && !item.isRead()) {
                item.setRead(true);
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Acts only when voiceMessage is the clip now playing, so a callback from an older clip cannot
     * clear the state of the clip that replaced it. It uses the icon passed in rather than
     * playingIcon.
     */
    private void stopIfPlaying(ImageView voiceIv, ChatMessage voiceMessage) {
        if (playingMessage != voiceMessage) {
            return;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (voiceIv != null) {
            voiceIv.setImageResource(voiceMessage.getType() == ChatMessage.Type.INPUT ? 2131230892 : 2131230895);
        }
        animationDrawable = null;
        playingIcon = null;
        playingMessage = null;
    }

    /**
     * Stops the previous clip first, then records the new one before the player starts, so the
     * callbacks created in startPlayer match playingMessage.
     */
    private void playVoice(ImageView voiceIv, ChatMessage voiceMessage, int position) {
        stopPlayback();
        playingIcon = voiceIv;
        playingMessage = voiceMessage;
        enableSpeaker();
        notifyPlayState(true);

        String playUrl = null;
        // INPUT clips prefer the local file path and fall back to the URL; OUTPUT clips always use
        // the URL.
        if (voiceMessage.getType() == ChatMessage.Type.INPUT) {
            // With no icon, for example when the row is off screen during auto-play, the clip
            // plays without animation.
            if (voiceIv == null) {
                startPlayer(Fusion.isEmpty(voiceMessage.getFilePath()) ? voiceMessage.getFileUrl() : voiceMessage.getFilePath(), null, voiceMessage, position);
                return;
            }
            voiceIv.setImageResource(2131230809);
            playUrl = Fusion.isEmpty(voiceMessage.getFilePath()) ? voiceMessage.getFileUrl() : voiceMessage.getFilePath();
        } else {
            if (voiceIv == null) {
                startPlayer(voiceMessage.getFileUrl(), null, voiceMessage, position);
                return;
            }
            voiceIv.setImageResource(2131230812);
            playUrl = voiceMessage.getFileUrl();
        }
        // The resource set on the icon must be an animation list so this cast to AnimationDrawable
        // holds.
        animationDrawable = (AnimationDrawable) voiceIv.getDrawable();
        animationDrawable.start();
        startPlayer(playUrl, voiceIv, voiceMessage, position);
    }

    /**
     * reset() returns the reused player to the idle state so a new data source can be set whether
     * the last clip finished, stopped or failed.
     */
    private void startPlayer(String playUrl, ImageView voiceIv, ChatMessage voiceMessage, int position) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // INPUT sources are parsed as a Uri and opened through the context; OUTPUT sources are
            // passed as a plain path or URL string.
            if (voiceMessage.getType() == ChatMessage.Type.INPUT) {
                Uri uri = Uri.parse(playUrl);
                mediaPlayer.setDataSource(mContext, uri);
            } else {
                mediaPlayer.setDataSource(playUrl);
            }
            mediaPlayer.setVolume(1F, 1F);
            // prepareAsync does not block; when preparation ends, the clip starts only if it is
            // still the current one.
            mediaPlayer.setOnPreparedListener(mp -> {
                if (playingMessage != voiceMessage) {
                    return;
                }
                mp.start();
            });
            // For an OUTPUT clip the played flag is set and the row rebound; the visible row's
            // indicator and description are also updated directly, then auto-play moves on.
            // Example: a clip at position 4 finishing starts the search at 5.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (playingMessage != voiceMessage) {
                    return;
                }
                mp.stop();
                stopIfPlaying(voiceIv, voiceMessage);
                notifyPlayState(false);
                if (voiceMessage.getType() == ChatMessage.Type.OUTPUT) {
                    if (!voiceMessage.isVoiceIsRead()) {
                        voiceMessage.markVoicePlayed();
                        notifyItemChanged(position);
                    }
                    View unreadIcon = getViewByPosition(position, R.id.iv_chat_left_read_icon);
                    if (unreadIcon != null) {
                        unreadIcon.setVisibility(View.GONE);
                    }
                    View playedLayout = getViewByPosition(position, voiceMessage.getItemType() == 2 ? R.id.chat_left_voice_layout : R.id.chat_right_voice_layout);
                    if (playedLayout != null) {
                        playedLayout.setContentDescription(appendReadStatus(selfName + "说,语音" + voiceMessage.getVoiceTime() + "秒", voiceMessage));
                    }
                    playNextUnread(position + 1);
                }
            });
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopIfPlaying(voiceIv, voiceMessage);
                notifyPlayState(false);
                ToastUtils.showWarning("播放错误，该语音文件可能已经被销毁！");
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            stopIfPlaying(voiceIv, voiceMessage);
            notifyPlayState(false);
            ToastUtils.showWarning("播放错误，该语音文件可能已经被销毁！");
        }
    }

    /**
     * Scans forward from start, clamped to 0, and plays the first OUTPUT voice clip not yet
     * played; it starts one clip, and that clip's completion continues the chain.
     */
    private void playNextUnread(int start) {
        List<ChatMessage> items = getData();
        for (int i = Math.max(0, start); i < items.size(); i++) {
            ChatMessage item = items.get(i);
            if (item.getType() == ChatMessage.Type.OUTPUT
                    && item.getMessageType() == ChatMessage.MessageType.VOICE
                    && !item.isVoiceIsRead()) {
                // The icon lookup may yield null for a row that is not laid out; playVoice then
                // plays without animation.
                playVoice((ImageView) getViewByPosition(getRecyclerView(), i, item.getItemType() == 2 ? R.id.iv_chat_left_voice_icon : R.id.iv_chat_right_voice_icon), item, i);
                break;
            }
        }
    }

    /**
     * The text from describeMessage is computed once when the menu opens and is used by both copy
     * and forward.
     */
    private boolean showMessageMenu(View view, ChatMessage message, int position) {
        String content = describeMessage(message);
        ThreeButtonPopup chatPopup = new ThreeButtonPopup() {
            @Override
            public void onPrimaryClick() {
                // Copy does nothing when there is no text; the button is hidden in that case and
                // for voice messages.
                if (Fusion.isEmpty(content)) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) ChatMsgAdapter.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("topic copy content", content);
                clipboard.setPrimaryClip(clipData);
                ToastUtils.showErrorDelayed("已复制");
            }

            @Override
            public void onTertiaryClick() {
                // Delete reports the position captured when the menu was built.
                if (itemActionListener != null) {
                    itemActionListener.onDelete(message, position);
                }
            }

            @Override
            public void onSecondaryClick() {
                if (itemActionListener != null) {
                    itemActionListener.onForward(message, content);
                }
            }
        };

        chatPopup.initPopup(mContext);
        chatPopup.showSecondaryButton();
        if (message.getMessageType() == ChatMessage.MessageType.VOICE || Fusion.isEmpty(content)) {
            chatPopup.hidePrimaryButton();
        }
        // Always returns true so the long press is consumed.
        chatPopup.toggleDropDown(view, 0);
        return true;
    }

    /**
     * Voice, topic share and friend application messages become fixed bracketed labels. Other
     * messages return the wrapper's content when the body parses and has one, and otherwise the
     * raw body.
     */
    private String describeMessage(ChatMessage message) {
        if (message.getMessageType() == ChatMessage.MessageType.VOICE) {
            return "[语音]";
        }
        if (message.getMessageType() == ChatMessage.MessageType.TOPIC_SHARE) {
            return "[帖子分享]";
        }
        if (message.getMessageType() == ChatMessage.MessageType.FRIEND_APPLICATION) {
            return "[好友申请]";
        }
        WrappedTextMessage textMsg = GroupUtils.fromJson(message.getMsg(), WrappedTextMessage.class);
        if (textMsg != null && textMsg.getContent() != null) {
            return textMsg.getContent();
        }
        return message.getMsg();
    }

    /**
     * Callbacks from the message popup; onForward receives the text produced by describeMessage.
     */
    public interface ItemActionListener {
        void onDelete(ChatMessage message, int position);

        void onForward(ChatMessage message, String content);
    }

    /**
     * Lets the owner react when voice playback starts (true) or stops (false).
     */
    public interface PlayStateListener {
        void onPlayStateChanged(boolean playing);
    }
}
