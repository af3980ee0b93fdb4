/*
 * Receives dispatched messages with MessageBroadcast type codes; voice messages add their
 * duration.
 */
package com.evlelix.group.modules.im.broadcast;

public interface MessageCallBack {
    public void ReceiveMessage(String message,int type,String ImId,String messageId);
    public void ReceiveVoiceMessage(String message, int type, String ImId,int voiceTime,String messageId);
}
