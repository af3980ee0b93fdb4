/*
 * Android service that ties an in-app voice call to the phone's own call state and records the
 * call as a chat entry when the service is destroyed. handleMessage takes call-state names, stamps
 * the answer time, marks a released call as stopped and forwards each state to the static
 * callback. onDestroy unregisters the phone listener, then updateSql turns the stamp into a
 * duration. It stores a text message and a conversation row, and pushes a result intent through
 * the app's MessageBroadcast. The current call is the static message held by VoIPCallActivity,
 * which onDestroy clears only after updateSql has read it.
 */
package com.evlelix.group.modules.im.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.im.VoIPCallActivity;
import com.evlelix.group.modules.im.help.VoipMessage;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

public class VoipCallService extends Service {
    public static final int NOTIFICATION_FALG = 0x01;
    private NotificationManager notificationManager;
    /**
     * Holds the answer time in milliseconds until updateSql overwrites it with the elapsed time;
     * answered at 1,000,000 and destroyed at 1,065,000 gives 65,000.
     */
    private long voipTime;
    /**
     * Static, so setCallBack can register a listener before any service instance exists.
     */
    private static VoipMessageStatusCallBack callBack;
    /**
     * Set in onCreate, so getInstance returns null until the service has been created.
     */
    private static  VoipCallService mInstance;

    public static VoipCallService getInstance() {
        return mInstance;
    }

    public static void setCallBack(VoipMessageStatusCallBack callBack) {
        VoipCallService.callBack = callBack;
    }

    public VoipCallService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Listens for system call-state changes; onDestroy removes this same listener object with
        // LISTEN_NONE.
        tm.listen(mPhoneStatuslistence, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private PhoneStateListener mPhoneStatuslistence = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // When a regular phone call goes off-hook, the in-app call named by the current
                // message's call id is released; with no current message only the toast shows.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    ToastUtils.info_delayed(VoipCallService.this, "您已挂断点明圈语音通话");
                    // 接通电话
                    if (VoIPCallActivity.getCurrentMessage() != null)
                        ECDevice.getECVoIPCallManager().releaseCall(VoIPCallActivity.getCurrentMessage().getmCallId());
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    public void handleMessage(String message) {

        // A null state, or no current call message, is dropped without reaching the callback.
        if (message != null) {
            VoipMessage voipMessage = VoIPCallActivity.getCurrentMessage();
            if (null != voipMessage) {
                // States are matched by enum name, such as the string ECCALL_ANSWERED; every other
                // state is only forwarded.
                if (message.equals(ECVoIPCallManager.ECCallState.ECCALL_ANSWERED.name())) {
                    // 更新时间
                    voipTime = System.currentTimeMillis();
                } else if (message.equals(ECVoIPCallManager.ECCallState.ECCALL_RELEASED.name())) {
                    voipMessage.setStopCall(true);
                }

                if (null != callBack) {
                    callBack.ReceiveMessage(message);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilLog.d("------Enter into Service onDestory-------");
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneStatuslistence, PhoneStateListener.LISTEN_NONE);
        // Must run before the current message is cleared below, because updateSql reads it.
        updateSql();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_FALG);
        }
        VoIPCallActivity.setCurrentMessage(null);
    }

    public void clearNotification() {
        // Unlike onDestroy there is no null check, so this only works after onCreate has set the
        // manager.
        notificationManager.cancel(NOTIFICATION_FALG);
    }

    /**
     * 更新通话数据库
     */
    private void updateSql() {
        voipTime = System.currentTimeMillis() - voipTime;
        VoipMessage voipMessage = VoIPCallActivity.getCurrentMessage();
        // A call that never connected records zero duration, whatever time has passed.
        if (!voipMessage.isDuringCall()) {
            voipTime = 0;
        }
        voipMessage.setDuringCall(false);

        WrappedTextMessage wrappedTextMessage = WrappedTextMessage.generateTextMessage("通话时长: " +
                ToolUtil.formatTimeTask((int) voipTime / 1000));
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        msg.setSessionId(voipMessage.getImId());

        String nowTime = String.valueOf(System.currentTimeMillis());
        // The id is a digest of the current millisecond, so two records made in the same
        // millisecond share an id.
        msg.setMsgId(AppUtils.digestHex(nowTime));
        msg.setNickName(JSON.toJSONString(wrappedTextMessage));

        String talker = voipMessage.isCalledFromMe() ? DMGroupApp.getClientUser().getImId() : voipMessage.getImId();
        msg.setForm(talker);

        // Direction follows who placed the call: SEND for outgoing, RECEIVE for incoming.
        IMessageSqlManager.insertIMessageByNormal(msg, voipMessage.isCalledFromMe() == true ? ECMessage.Direction.SEND.ordinal()
                : ECMessage.Direction.RECEIVE.ordinal());

        IMConversation conversation = new IMConversation();
        conversation.setSessionId(voipMessage.getImId());
        conversation.setGender(VoIPCallActivity.getUserGender(voipMessage.getGender()));
        conversation.setNickName(voipMessage.getNickname());
        conversation.setLastContent(JSON.toJSONString(wrappedTextMessage));
        conversation.setMsgType(ECMessage.Type.TXT);
        ConversationSqlManager.insertOrUpdateConversationRecord(conversation);

        Intent intent = new Intent();
        // The extra keys match those MessageBroadcast reads for this action, which maps isFromMe
        // to its result type codes.
        intent.setAction("com.evlelix.group.voipmessage_result");
        intent.putExtra("voipTime", wrappedTextMessage.getContent());
        intent.putExtra("userImId", voipMessage.getImId());
        intent.putExtra("broad_message_id", msg.getMsgId());
        intent.putExtra("isFromMe", voipMessage.isCalledFromMe());

        if (null != callBack) {
            callBack.ReceiveMessage("FINISH_ACTIVITY");
        }
        // Delivered by a direct method call on the app's dispatcher, not through Android's
        // broadcast system.
        DMGroupApp.getMessageBroadcast().onReceive(intent);
    }
}
