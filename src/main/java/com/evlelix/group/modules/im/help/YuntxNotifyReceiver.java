/*
 * Receives Yuntongxun SDK callbacks and forwards them to a nested started service. Each callback
 * builds an explicit Intent for NotifyService with an op code under SERVICE_OPT_CODE, and for
 * message events a sub type under MESSAGE_SUB_TYPE plus the SDK object under sdk_im_message, then
 * starts the service. The service reads the op code, then the sub type, and hands plain received
 * IM messages to ChatMassageHelp. showToast separately turns a multi-device login state into a
 * short toast.
 */
package com.evlelix.group.modules.im.help;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.UtilLog;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

/**
 * 容联云通讯消息通知接受类
 */
public class YuntxNotifyReceiver extends ECNotifyReceiver {


    /**
     * Op codes stored under SERVICE_OPT_CODE; the service treats 0 as missing, so these must stay
     * nonzero.
     */
    public static final int EVENT_TYPE_CALL = 1;
    public static final int EVENT_TYPE_MESSAGE = 2;


    public static final String SERVICE_OPT_CODE = "service_opt_code";
    public static final String MESSAGE_SUB_TYPE = "message_type";
    public static final String USER_STATE = "chat_state";

    /**
     * Explicit intent aimed at NotifyService; getContext comes from the SDK base receiver.
     */
    public Intent buildServiceAction(int opCode) {
        Intent notifyIntent = new Intent(getContext(), NotifyService.class);
        notifyIntent.putExtra(SERVICE_OPT_CODE, opCode);
        return notifyIntent;
    }

    /**
     * For example, passing 17 gives an intent with op code 2 and message_type 17.
     */
    public Intent buildMessageServiceAction(int subOptCode) {
        Intent intent = buildServiceAction(EVENT_TYPE_MESSAGE);
        intent.putExtra(MESSAGE_SUB_TYPE, subOptCode);
        return intent;
    }

    /**
     * Null states are ignored. A PC device coming online produces "您的账号在另外的pc电脑端登录", meaning the
     * account logged in on another PC.
     */
    public void showToast(ECMultiDeviceState state) {
        if (state == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String type = null;
        if (state.getDeviceType() == ECDeviceType.ANDROID_PAD) {
            type = "安卓pad端";
        } else if (state.getDeviceType() == ECDeviceType.IPAD) {
            type = "ipad设备端";
        } else if (state.getDeviceType() == ECDeviceType.PC) {
            type = "pc电脑端";
        } else if (state.getDeviceType() == ECDeviceType.WEB) {
            type = "web浏览器端";
        } else if (state.getDeviceType() == ECDeviceType.IPHONE) {
            type = "苹果手机端";
        } else if (state.getDeviceType() == ECDeviceType.ANDROID_PHONE) {
            type = "安卓手机端";
        } else if (state.getDeviceType() == ECDeviceType.UN_KNOW) {
            type = "未知设备上";
        }

        String status = null;
        // Online maps to the login word, anything else to the offline word.
        if (state.isOnline()) {
            status = "登录";
        } else {
            status = "下线";
        }
        builder.append("您的账号在另外的").append(type).append(status);
        UtilLog.Toast(DMGroupApp.getAppContext(), builder.toString());
    }


    /**
     * 接收到IM消息【如单聊文本消息、单聊语音消息、单聊文件消息、群组文本消息......】
     * {@link #onReceiveMessageNotify(Context, com.yuntongxun.ecsdk.im.ECMessageNotify)}
     */
    @Override
    public void onReceivedMessage(Context context, ECMessage msg) {
        UtilLog.d("[OnReceivedMessage] show notice true接受到好友消息");
        Intent intent = buildMessageServiceAction(NotifyService.EVENT_TYPE_ON_RECEIVEMEG);
        // dispatchOnReceiveMessage reads this back with getParcelableExtra under the same key.
        intent.putExtra(NotifyService.EXTRA_SDK_IM_MESSAGE, msg);
        context.startService(intent);
    }


    /**
     * 接收到来电事件【来电请求】
     */
    @Override
    public void onCallArrived(Context context, Intent intent) {
        Intent serviceIntent = buildServiceAction(EVENT_TYPE_CALL);
        // Copies every extra of the SDK's call intent next to the op code.
        serviceIntent.putExtras(intent);
        context.startService(serviceIntent);
    }

    /**
     * 接收到群组通知消息【群组相关通知如：有人被邀请加入群、有人申请加入群、申请加入群被通过等通知】
     */
    @Override
    public void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage groupNoticeMessage) {
        // Sub type 19; dispatchOnReceiveMessage has a case only for 17.
        Intent intent = buildMessageServiceAction(NotifyService.EVENT_TYPE_ON_RECEIVEGROUPNOTIFYMSG);
        intent.putExtra(NotifyService.EXTRA_SDK_IM_MESSAGE, groupNoticeMessage);
        context.startService(intent);
    }

    @Override
    public void onNotificationClicked(Context context, int notifyType, String sender) {
        // Only logs the click.
        UtilLog.d("onNotificationClicked notifyType " + notifyType + " ,sender "
                + sender);
    }

    @Override
    public void onReceiveMessageNotify(Context context, ECMessageNotify notify) {
        Intent intent = buildMessageServiceAction(NotifyService.EVENT_TYPE_ON_RECEIVEMSGNOTIFY);
        intent.putExtra(NotifyService.EXTRA_SDK_IM_MESSAGE, notify);
        context.startService(intent);
    }

    /**
     * True only when the recipient id is non-empty and starts with g or G, such as "g1001"; null
     * messages give false.
     */
    private boolean isGroup(ECMessage msg) {
        return msg != null && !TextUtils.isEmpty(msg.getTo())
                && (msg.getTo().startsWith("g") || msg.getTo().startsWith("G"));
    }

    private synchronized void postReceiveMessage(ECMessage msg,
                                                 boolean showNotice) {
    }

    /**
     * Started, not bound: onBind returns null, so work arrives only through start intents.
     */
    public static class NotifyService extends Service {
        static final String EXTRA_SDK_IM_MESSAGE = "sdk_im_message";
        public static final String TAG = "ECSDK_Demo.NotifyService";
        /**
         * FOR IUNK执行事件类型： 执行接收到IM消息事件
         */
        static final int EVENT_TYPE_ON_RECEIVEMEG = 17;
        /**
         * FOR IUNK执行事件类型： 执行接收到组群通知消息事件
         */
        static final int EVENT_TYPE_ON_RECEIVEGROUPNOTIFYMSG = 19;
        /**
         * FOR IUNK执行事件类型： 执行接收到IM消息通知事件
         */
        static final int EVENT_TYPE_ON_RECEIVEMSGNOTIFY = 20;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            // The base onStartCommand calls onStart, so the version check limits onStart's own
            // handling to API levels below 5 and stops each intent from being processed twice.
            super.onStart(intent, startId);
            // intent 可能为null
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
                receiveImp(intent);
            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            UtilLog.d(String.format(
                    "onStartCommand flags :%d startId :%d intent %s", flags,
                    startId, intent));

            receiveImp(intent);
            // The base call also invokes onStart and picks the restart mode; a sticky restart can
            // deliver a null intent, which receiveImp checks for.
            return super.onStartCommand(intent, flags, startId);

        }

        private void receiveImp(Intent receiveIntent) {
            if (receiveIntent == null) {
                UtilLog.e("receiveImp receiveIntent == null");
                return;
            }
            UtilLog.d("intent:action " + receiveIntent.getAction());
            // Defaults to 0 when the extra is absent, which is then rejected as invalid.
            int optCode = receiveIntent.getIntExtra(SERVICE_OPT_CODE, 0);

            if (optCode == 0) {
                UtilLog.e("receiveImp invalid opcode.");
                return;
            }

            switch (optCode) {
                // Call events reach here but have no handling.
                case EVENT_TYPE_CALL:
                    break;

                case EVENT_TYPE_MESSAGE:
                    dispatchOnReceiveMessage(receiveIntent);
                    break;

                default:
                    break;
            }
        }

        private void dispatchOnReceiveMessage(Intent intent) {
            if (intent == null) {
                UtilLog.e("dispatch receive message fail.");
                return;
            }
            // -1 marks a missing sub type, and the method returns without doing anything.
            int msgType = intent.getIntExtra(MESSAGE_SUB_TYPE, -1);
            if (msgType == -1) {
                return;
            }
            switch (msgType) {
                case EVENT_TYPE_ON_RECEIVEMEG:
                    // The ECMessage placed by onReceivedMessage is handed to the chat helper
                    // singleton.
                    ECMessage message = intent.getParcelableExtra(EXTRA_SDK_IM_MESSAGE);
                    ChatMassageHelp.getInstance().OnReceivedMessage(message);
                    break;
            }
        }
    }
}
