/*
 * In-process dispatcher shaped like a broadcast receiver: senders build an Intent with an action
 * and extras and call onReceive directly. For each known action the extras are read and passed,
 * with a numeric type code, to the one registered MessageCallBack. Unknown actions are ignored,
 * and without a registered callback the data is only logged or dropped.
 */
package com.evlelix.group.modules.im.broadcast;

import android.content.Intent;

import com.evlelix.group.common.utils.UtilLog;

public class MessageBroadcast {

    public static final String BRAODCAST_MESSAGE = "broad_message";
    public static final String BRAODCAST_MESSAGEID = "broad_message_id";
    public static final String BRAODCAST_TYPE = "broad_type";
    public static final String BRAODCAST_VOICETIME = "broad_voice_time";

    public static final String TEXTMESSAGE_RECEIVE = "textMessage";
    public static final String VOICE_URL_RECEIVE = "voiceUrl";
    public static final String VOICE_TIME_RECEIVE = "voiceTime";
    public static final String VOIP_STATUS_RECEIVE = "voiceStatus";
    public static final String VOIP_CALLID_RECEIVE = "voipCallIdStatus";

    // 语音通话的时间
    public static final String VOIP_TIME_RECEIVE = "voipTime";

    public static final String USERIMID = "userImId";
    /**
     * Type codes handed to the callback; a call result uses 3 when the local user placed the call
     * and 4 otherwise.
     */
    public static final int VOIP_STATUS_RECEIVE_TYPE = 2;
    public static final int TEXT_RECEIVE_TYPE = 0;
    public static final int VOICE_RECEIVE_TYPE = 1;

    public static final int VOIP_RESULT_RECEIVE_ME = 3;
    public static final int VOIP_RESULT_RECEIVE_TA = 4;

    /// 定义一些回调函数
    MessageCallBack messageCallBack;

    public void setReceiveMessage(MessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    public void onReceive(Intent intent) {
        // The intent must carry an action, since switching on a null string throws
        // NullPointerException; actions are compared as exact strings.
        switch (intent.getAction()) {
            case "com.evlelix.group_textmessage": {
                // 获得消息内容
                String message = intent.getStringExtra(TEXTMESSAGE_RECEIVE);
                //获得用户的ImId
                String ImId = intent.getStringExtra(USERIMID);
                String messageId = intent.getStringExtra(BRAODCAST_MESSAGEID);
                UtilLog.d("message receive TEXTMESSAGE: " + message + "MESSAGEID : " + messageId);
                if (null != messageCallBack) {
                    messageCallBack.ReceiveMessage(message, TEXT_RECEIVE_TYPE, ImId,messageId);
                }

                break;
            }
            case "com.evlelix.group.voicemessage": {
                // 获得消息内容
                String message = intent.getStringExtra(VOICE_URL_RECEIVE);
                //获得用户的ImId
                String ImId = intent.getStringExtra(USERIMID);

                // 获得音频时长
                int voiceTime = intent.getIntExtra(VOICE_TIME_RECEIVE, 0);
                String messageId = intent.getStringExtra(BRAODCAST_MESSAGEID);
                UtilLog.d("message receive VOICEMESSAGE : " + message+"MESSAGEID : " + messageId);
                if (null != messageCallBack) {
                    messageCallBack.ReceiveVoiceMessage(message, VOICE_RECEIVE_TYPE, ImId,voiceTime,messageId);
                }

                break;
            }
            // For call-state updates the callback's ImId argument carries the call id instead of a
            // user id.
            case "com.evlelix.group.voipmessage": {
                // 获得消息内容
                String message = intent.getStringExtra(VOIP_STATUS_RECEIVE);
                String calId = intent.getStringExtra(VOIP_CALLID_RECEIVE);
                String messageId = intent.getStringExtra(BRAODCAST_MESSAGEID);

                UtilLog.d("message receive VOIPMESSAGE : " + message+","+messageId);

                if (null != messageCallBack) {
                    messageCallBack.ReceiveMessage(message, VOIP_STATUS_RECEIVE_TYPE,calId,messageId);
                }

                break;
            }

            // Sent by VoipCallService when a call ends; voipTime here is already formatted
            // duration text, not a number.
            case "com.evlelix.group.voipmessage_result": {
                // 获得通话时长
                String voipTime = intent.getStringExtra(VOIP_TIME_RECEIVE);
                //获得用户的ImId
                String ImId = intent.getStringExtra(USERIMID);
                String messageId = intent.getStringExtra(BRAODCAST_MESSAGEID);
                // A missing flag counts as false, so the result is reported with type 4.
                boolean isFromMe= intent.getBooleanExtra("isFromMe",false);

                if (null != messageCallBack) {
                    // Unlike the other actions, this one logs only when a callback is registered.
                    UtilLog.d("message receive VOIPMESSAGERESULT : " + voipTime);
                    messageCallBack.ReceiveMessage(voipTime, isFromMe ?VOIP_RESULT_RECEIVE_ME : VOIP_RESULT_RECEIVE_TA, ImId,messageId);
                }

                break;
            }
            default:
                break;
        }
    }
}
