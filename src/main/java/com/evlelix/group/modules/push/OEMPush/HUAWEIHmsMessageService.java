/*
 * Receives callbacks from the HMS push service. All six overrides log through DebugLog under the
 * class's simple name. onNewToken also hands the token to PushRecorder unless PushState marks this
 * as the main process. Received messages and errors are only logged, not acted on.
 */
package com.evlelix.group.modules.push.OEMPush;

import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.modules.push.state.PushRecorder;
import com.evlelix.group.modules.push.state.PushState;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HUAWEIHmsMessageService extends HmsMessageService {
    
    private static final String tag = HUAWEIHmsMessageService.class.getSimpleName();
    
    @Override
    public void onMessageDelivered(String msgId, Exception e) {
        DebugLog.debugWithTag(tag, "onMessageDelivered msgId=" + msgId);
    }
    
    @Override
    public void onMessageReceived(RemoteMessage message) {
        DebugLog.debugWithTag(tag, "onMessageReceived message=" + message);
    }
    
    @Override
    public void onMessageSent(String msgId) {
        DebugLog.debugWithTag(tag, "onMessageSent msgId=" + msgId);
    }
    
    @Override
    public void onNewToken(String token) {
        DebugLog.debugWithTag(tag, "onNewToken token=" + token);
        
        // When mainProcess is true, the token is only logged, so PushRecorder receives tokens only
        // outside the main process.
        if (PushState.mainProcess) {
            return;
        }
        
        PushRecorder.getInstance().recordToken(token);
    }
    
    @Override
    public void onSendError(String msgId, Exception e) {
        DebugLog.debugWithTag(tag, "onSendError msgId=" + msgId);
    }
    
    @Override
    public void onTokenError(Exception e) {
        DebugLog.debugWithTag(tag, "onTokenError exception=" + e);
    }
}
