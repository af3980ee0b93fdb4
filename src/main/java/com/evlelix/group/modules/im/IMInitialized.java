/*
 * A lazily created singleton wires the chat SDK to the app. init registers a message listener and
 * a call listener, sets the PendingIntent used for calls, and logs in. Incoming and offline
 * messages go through receive, which screens out some senders and builds a conversation row. It
 * writes the conversation, the message and the unread value to the local store, then broadcasts an
 * Intent. Every SDK callback is then passed on to ChatMassageHelp, which also gets the messages
 * that receive dropped.
 */
package com.evlelix.group.modules.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.im.Service.VoipCallService;
import com.evlelix.group.modules.im.broadcast.ApplicationCallBack;
import com.evlelix.group.modules.im.broadcast.MessageBroadcast;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.help.DefaultVoIPListener;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.mm.response.QueryResponse;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

/**
 * Starts the Yuntongxun chat for the signed-in user: logs the user in on the SDK, stores the messages that
 * arrive and passes them to the screens (MessageBroadcast), counts friend applications, passes call states to
 * VoipCallService and opens VoIPCallActivity for an incoming call.
 */
public class IMInitialized {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IMInitialized instance;
    /**
     * Static because receive is static; when it is null, a friend application is still stored but
     * nobody is told.
     */
    private static ApplicationCallBack applicationCallBack;

    public static IMInitialized getInstance() {
        if (instance == null) {
            instance = new IMInitialized();
        }
        return instance;
    }

    /** Called when a friend application arrives. */
    public static void setApplicationCallBack(ApplicationCallBack callBack) {
        applicationCallBack = callBack;
    }

    /** Merges the relations with one user into the cached relationship (see FriendManager.buildRelationships). */
    public static FriendRelationShip generateRelationship(QueryResponse<UserRelation> response) {
        return FriendManager.buildRelationships(response);
    }

    /**
     * Logs the signed-in user in on the chat SDK. An open chat screen is told the connection result, so it can
     * send what waited for it.
     */
    public void init(Context context) {
        ClientUser user = DMGroupApp.getClientUser();
        // Without a user or an IM id, no listener is set and no login is attempted.
        if (user == null || TextUtils.isEmpty(user.getImId())) {
            UtilLog.e("IM not started: no signed-in user");
            return;
        }
        ECDevice.setOnChatReceiveListener(new Receiver());
        ECDevice.getECVoIPCallManager().setOnVoIPListener(new DefaultVoIPListener() {
            @Override
            public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
                super.onCallEvents(voipCall);
                VoipCallService service = VoipCallService.getInstance();
                if (service != null) {
                    // The call state is passed as its enum constant's name; nothing happens when
                    // no VoipCallService instance exists.
                    service.handleMessage(voipCall.getCallState().name());
                }
            }
        });
        // From Android 12 (S) a PendingIntent must declare whether it is mutable, so FLAG_MUTABLE
        // is added only there.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        ECDevice.setPendingIntent(PendingIntent.getActivity(context, 0,
                new Intent(context, VoIPCallActivity.class), flags));
        // The login result is only logged and passed on; a failed login does not undo the
        // listeners set above.
        ECError error = ECDevice.login(context, user.getImId());
        UtilLog.d("IM login: " + error.errorCode + " " + error.errorMsg);
        if (ChattingMainActivity.getInstance() != null) {
            ChattingMainActivity.getInstance().sendMessageSucess(error.errorCode, false, null);
        }
    }

    /**
     * Stores a received message and tells the screens. Messages from a user who is shielded or blacklisted are
     * dropped; so is the "[语音]" notice that comes with a voice note (the note itself is stored).
     */
    private static void receive(ECMessage msg) {
        String sender = msg.getSessionId();
        // The session id is used as the sender's IM id, both as the key into the relationship map
        // and for the stored rows.
        FriendRelationShip relation = DMGroupApp.getRelationShipMap().get(sender);
        // A sender with no cached relation is not dropped; its name comes from the message
        // instead, if the message carries one.
        if (relation != null && (relation.isForbidden() || relation.isBlackList())) {
            return;
        }
        IMConversation conversation = new IMConversation();
        conversation.setSessionId(sender);
        conversation.setMsgType(msg.getType());
        if (relation != null) {
            conversation.setNickName(relation.getNickname());
            conversation.setGender(relation.getGender());
        }
        Intent intent = new Intent();
        intent.putExtra(MessageBroadcast.USERIMID, sender);
        intent.putExtra(MessageBroadcast.BRAODCAST_MESSAGEID, msg.getMsgId());
        if (msg.getBody() instanceof ECTextMessageBody) {
            String text = ((ECTextMessageBody) msg.getBody()).getMessage();
            WrappedTextMessage wrapped = null;
            try {
                // Text that does not parse is logged and kept as plain text, with wrapped left
                // null.
                wrapped = JSON.parseObject(text, WrappedTextMessage.class);
            } catch (RuntimeException e) {
                UtilLog.e("not a wrapped message: " + text);
            }
            if (wrapped != null && wrapped.getType() == WrappedTextMessage.WrappedMessageType.FRIEND_APPLICANT) {
                // A friend application writes no conversation or message and sends no broadcast;
                // it only records the application and notifies the callback.
                ConversationSqlManager.insertFriendApplication(sender);
                if (applicationCallBack != null) {
                    applicationCallBack.getApplicationMessage();
                }
                return;
            }
            if (wrapped != null && wrapped.getType() == WrappedTextMessage.WrappedMessageType.VOICE) {
                return;
            }
            if (wrapped != null) {
                // Names from the cached relation take precedence over the ones carried inside the
                // message.
                if (relation == null) {
                    conversation.setNickName(wrapped.getNickname());
                    conversation.setGender(wrapped.getGender());
                }
                conversation.setLogin(wrapped.getLogin());
                conversation.setGroupId(wrapped.getGroupId());
            }
            // The raw text is stored, which for a wrapped message is the whole JSON string.
            conversation.setLastContent(text);
            intent.setAction("com.evlelix.group_textmessage");
            intent.putExtra(MessageBroadcast.TEXTMESSAGE_RECEIVE, text);
        } else if (msg.getBody() instanceof ECVoiceMessageBody) {
            ECVoiceMessageBody body = (ECVoiceMessageBody) msg.getBody();
            // The voice note's last content is the JSON of a generated voice message, not the
            // audio itself.
            conversation.setLastContent(JSON.toJSONString(WrappedTextMessage.generateVoiceMessage("[语音]")));
            intent.setAction("com.evlelix.group.voicemessage");
            intent.putExtra(MessageBroadcast.VOICE_URL_RECEIVE, body.getFile().getAbsolutePath());
            intent.putExtra(MessageBroadcast.VOICE_TIME_RECEIVE, body.getDuration());
        } else {
            // Any other body type is neither stored nor broadcast, though ChatMassageHelp still
            // receives it.
            return;
        }
        ConversationSqlManager.insertOrUpdateConversationRecord(conversation);
        // The direction is stored as the ordinal of ECMessage.Direction.RECEIVE.
        IMessageSqlManager.insertIMessage(msg, ECMessage.Direction.RECEIVE.ordinal());
        // The unread value is queried only after the message is inserted, then written to this
        // sender's record.
        ConversationSqlManager.updateConversationRecord(sender,
                ConversationSqlManager.queryIMConversationCursorUnReadByImid(sender));
        // Broadcast last, after all writes, so a screen reading the store on this broadcast finds
        // the new message.
        DMGroupApp.getMessageBroadcast().onReceive(intent);
    }

    /** Stores and passes on what arrives, then lets ChatMassageHelp see it too. */
    private static class Receiver implements OnChatReceiveListener {
        private final ChatMassageHelp help = ChatMassageHelp.getInstance();

        @Override
        public void OnReceivedMessage(ECMessage msg) {
            if (msg != null) {
                // A null message skips receive but is still handed to ChatMassageHelp.
                receive(msg);
            }
            help.OnReceivedMessage(msg);
        }

        @Override
        public void onReceiveMessageNotify(ECMessageNotify notify) {
            // From here on, the callbacks only forward to ChatMassageHelp without touching the
            // store.
            help.onReceiveMessageNotify(notify);
        }

        @Override
        public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
            help.OnReceiveGroupNoticeMessage(notice);
        }

        @Override
        public void onOfflineMessageCount(int count) {
            help.onOfflineMessageCount(count);
        }

        @Override
        public int onGetOfflineMessage() {
            return help.onGetOfflineMessage();
        }

        @Override
        public void onReceiveOfflineMessage(List<ECMessage> msgs) {
            if (msgs != null) {
                // Each offline message goes through the same filtering and storage as a live one
                // before ChatMassageHelp gets the whole list.
                for (ECMessage msg : msgs) {
                    receive(msg);
                }
            }
            help.onReceiveOfflineMessage(msgs);
        }

        @Override
        public void onReceiveOfflineMessageCompletion() {
            help.onReceiveOfflineMessageCompletion();
        }

        @Override
        public void onServicePersonVersion(int version) {
            help.onServicePersonVersion(version);
        }

        @Override
        public void onReceiveDeskMessage(ECMessage msg) {
            help.onReceiveDeskMessage(msg);
        }

        @Override
        public void onSoftVersion(String version, int mode) {
            help.onSoftVersion(version, mode);
        }
    }
}
