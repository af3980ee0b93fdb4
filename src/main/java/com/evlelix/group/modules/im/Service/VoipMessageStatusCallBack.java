/*
 * Receives call-state names, or FINISH_ACTIVITY, forwarded by VoipCallService.
 */
package com.evlelix.group.modules.im.Service;

public interface VoipMessageStatusCallBack {
     void ReceiveMessage(String message);
}
