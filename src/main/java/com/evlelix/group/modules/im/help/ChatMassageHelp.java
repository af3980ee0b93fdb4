/*
 * Singleton that sends chat messages through the ECDevice chat manager, mirrors send results into
 * the local message and conversation stores, places voice calls, and as an OnChatReceiveListener
 * only logs incoming text bodies. sendChatMessage serializes a WrappedTextMessage to JSON, sends
 * it as text and stores it only after a 200 result, skipping friend-application and voice types.
 * sendMCMessage sends a prepared message and stores it at once, and ChatManagerListener later
 * writes its status. The static instance and cached chat manager are shared by all callers.
 */
package com.evlelix.group.modules.im.help;

import com.alibaba.fastjson.JSON;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.DemoUtils;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.im.ChattingMainActivity;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.io.IOException;
import java.util.List;

public class ChatMassageHelp implements OnChatReceiveListener {

    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static ChatMassageHelp mInstance;
    /**
     * Cached by initManager; once non-null it is never fetched again.
     */
    private static ECChatManager mChatManager;
    /**
     * Ends up holding the last message of the most recent non-empty offline batch.
     */
    private ECMessage mOfflineMsg = null;
    /**
     * Turns true on the first non-empty offline batch and stays true.
     */
    private boolean isFirstSync = false;
    /**
     * Notified through onMessageReport after each send that sendChatMassge sees succeed.
     */
    public OnCustomerServiceListener mCustomerServiceListener;

    public static ChatMassageHelp getInstance() {
        if (mInstance == null) {
            mInstance = new ChatMassageHelp();
        }
        return mInstance;
    }

    // 发送消息的时候
    public static void sendChatMessage(String username,WrappedTextMessage textMessage) {
        // The message type travels apart from the JSON body because the completion callback uses
        // it to choose feedback and storage.
        sendChatMassge(username, JSON.toJSONString(textMessage),textMessage.getType());
    }

    private static void sendChatMassge(final String username,final String text,final  WrappedTextMessage.WrappedMessageType type) {

        try {

            final ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
            msg.setTo(username);
            ECTextMessageBody msgBody = new ECTextMessageBody(text
                    .toString());
            msg.setBody(msgBody);
            // Fetched fresh here rather than through the cached initManager value.
            ECChatManager manager = ECDevice.getECChatManager();
            if (manager != null) {
                manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
                    @Override
                    public void onSendMessageComplete(ECError error, ECMessage messages) {
                        // A null result message is only logged; no database or screen update
                        // follows.
                        if (messages == null) {
                            //Handle occur error..
                            UtilLog.d("massage  null + 消息为空");
                        }
                        else {
                            // For text and voice, an open chat screen is told the error code; with
                            // none open, a toast appears only when the code is not 200.
                            if (WrappedTextMessage.WrappedMessageType.TEXT == type ||
                                    WrappedTextMessage.WrappedMessageType.VOICE == type) {
                                // With no chat screen open, the warning toast shows only when the
                                // send did not succeed.
                                if (ChattingMainActivity.getInstance() != null)
                                    ChattingMainActivity.getInstance().sendMessageSucess(error.errorCode, true, msg);
                                else if (error.errorCode != 200) {
                                    ToastUtils.error_delayed(DMGroupApp.getAppContext(), "您的网络不稳定,对方有可能收不到你发送的消息哦");
                                }
                            }

                            UtilLog.d(error.errorCode + ", messge Status is:" + error.errorMsg);


                            // Only code 200 counts as success and leads to the status updates and
                            // storage below.
                            if (error.errorCode == 200) {
                                String contactIds =messages .getSessionId();

                                // The session id maps to a local thread id, which is marked before
                                // the message's status is written and that session's listeners are
                                // notified.
                                long ownThreadId = ConversationSqlManager.querySessionIdForBySessionId(contactIds);
                                IMessageSqlManager.updateMessage(ownThreadId, 1);
                                IMessageSqlManager.setIMessageSendStatus(messages.getMsgId(), messages.getMsgStatus().ordinal());
                                IMessageSqlManager.notifyMsgChanged(messages.getSessionId());
                                OnCustomerServiceListener serviceListener = ChatMassageHelp.getInstance().mCustomerServiceListener;
                                if (serviceListener != null)
                                    serviceListener.onMessageReport(error, messages);

                                // The stored time is the completion time, not the moment the
                                // message was built.
                                messages.setMsgTime(System.currentTimeMillis());


                                // Friend-application and voice messages stop here and are never
                                // inserted; every other successful type is stored as sent.
                                if (type==WrappedTextMessage.WrappedMessageType.FRIEND_APPLICANT||
                                        type==WrappedTextMessage.WrappedMessageType.VOICE) {
                                    // 排除不需要存储的数据
                                    return;
                                }
                                long l = IMessageSqlManager.insertIMessage(msg, ECMessage.Direction.SEND.ordinal());
                                UtilLog.d("insert send: true or false: " +l+"msg.sessionId : "+msg.getSessionId());
                            }
                        }
                    }
                    @Override
                    public void onProgress(String massageId, int i, int i1) {

                    }
                });
                if (msg.getType() == ECMessage.Type.FILE) {
                    if (msg.getBody() instanceof ECFileMessageBody) {
                        ECFileMessageBody fileMessageBody = (ECFileMessageBody) msg.getBody();
                        msg.setUserData("fileName=" + fileMessageBody.getFileName());
                    }
                }
            }

            else {
                // Without a chat manager the message is only marked FAILED; it is neither sent nor
                // stored on this path.
                msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
            }
        } catch (Exception e) {
            // Any exception while building or sending is logged and swallowed, so callers get no
            // failure signal.
            UtilLog.e("send message fail , e=" + e.getMessage());
        }
    }

    public ECChatManager initManager() {
        if(mChatManager == null) {
            mChatManager = ECDevice.getECChatManager();
        }
        return mChatManager;
    }

    /***
     * 语音通话功能
     * @param destiImId 被呼叫的uid
     * @param display  显示的名称
     * @param me    我的uid
     */
    public void call(String destiImId,String display,String me){
        // The caller's display name and id are registered before dialing so they go with the
        // outgoing voice call.
        VoIPCallUserInfo info = new VoIPCallUserInfo(display,me);
        ECDevice.getECVoIPSetupManager().setVoIPCallUserInfo(info);
        ECDevice.getECVoIPCallManager().makeCall(ECVoIPCallManager.CallType.VOICE,destiImId);
    }


    /**
     * 聊天/群组消息发送
     *
     * @param msg 消息对象
     */
    public static long sendMCMessage(ECMessage msg, int mVoiceRecodeTime) {
        ECChatManager manager = getInstance().initManager();

        if (manager != null) {
            // Timestamped before the send and before the insert below.
            msg.setMsgTime(System.currentTimeMillis());
            manager.sendMessage(msg, new ChatManagerListener());
            if (msg.getType() == ECMessage.Type.FILE) {
                if (msg.getBody() instanceof ECFileMessageBody) {
                    ECFileMessageBody fileMessageBody = (ECFileMessageBody) msg.getBody();
                    msg.setUserData("fileName=" + fileMessageBody.getFileName());
                }
            }
        } else {
            msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
        // Runs whether or not a manager existed, so a message marked FAILED is stored as well; the
        // return value is the insert result.
        return IMessageSqlManager.insertIMessage(msg, ECMessage.Direction.SEND.ordinal());
    }

    /**
     * 普通消息发送结果的回调处理
     */
    private static class ChatManagerListener implements ECChatManager.OnSendMessageListener {

        /**
         * Completion for sendMCMessage: unlike sendChatMassge, it updates the thread, status and
         * session listeners for every non-null result, whatever the error code.
         */
        @Override
        public void onSendMessageComplete(ECError error, ECMessage msg) {
            if (msg != null) {
                if (msg.getType() == ECMessage.Type.VOICE) {
                    try {
                        // A failure to play the sent sound is printed and does not stop the
                        // database updates.
                        DemoUtils.playNotifycationMusic(DMGroupApp.getAppContext(), "sound/voice_message_sent.mp3");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String contactIds =msg.getSessionId();
                long ownThreadId = ConversationSqlManager.querySessionIdForBySessionId(contactIds);

                IMessageSqlManager.updateMessage(ownThreadId,1);
                IMessageSqlManager.setIMessageSendStatus(msg.getMsgId(), msg.getMsgStatus().ordinal());
                IMessageSqlManager.notifyMsgChanged(msg.getSessionId());
            }
        }

        @Override
        public void onProgress(String str, int totalByte, int progressByte) {
            UtilLog.d("[IMChattingHelper - onProgress] msgId：" + str + " ,total：" + totalByte + " ,progress:" + progressByte);
        }
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        UtilLog.d("[OnReceivedMessage] show notice true");
        if(msg != null) {
            ECMessage.Type type = msg.getType();
            switch (type) {
                case TXT:
                    ECTextMessageBody textMessageBody = (ECTextMessageBody)msg.getBody();
                    UtilLog.d("接受到的文本信息:"+textMessageBody);
                    break;
            }
        }
    }

    @Override
    public void onReceiveMessageNotify(ECMessageNotify ecMessageNotify) {

    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage ecGroupNoticeMessage) {

    }

    @Override
    public void onOfflineMessageCount(int i) {

    }

    @Override
    public int onGetOfflineMessage() {
        return 0;
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> list) {
        UtilLog.d("[onReceiveOfflineMessage] show notice false");
        // Null or empty batches return before isFirstSync or mOfflineMsg change.
        if(list == null || list.isEmpty()) {
            return;
        }

        if(!isFirstSync) {
            isFirstSync = true;
        }

        for(ECMessage msg : list) {
            mOfflineMsg = msg;
            ECMessage.Type type = msg.getType();
            switch(type) {
                case TXT:
                    ECTextMessageBody textMessageBody = (ECTextMessageBody)msg.getBody();
                    UtilLog.d("接受到的文本信息:"+textMessageBody);
                    break;
            }
        }
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {

    }

    @Override
    public void onServicePersonVersion(int i) {

    }

    @Override
    public void onReceiveDeskMessage(ECMessage ecMessage) {

    }

    @Override
    public void onSoftVersion(String s, int i) {

    }

    /**
     * Within this class only onMessageReport is ever invoked.
     */
    public interface OnCustomerServiceListener extends OnStartCustomerServiceListener {

        void onServiceFinish(String cuccess);

        void onMessageReport(ECError error, ECMessage ecMessage);

    }

    public interface OnStartCustomerServiceListener {

        public void onError(ECError ecError);

        public void onServiceStart(String success);
    }
}
