// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message. The session id of a message is the other party's id: the recipient for a sent message, the
 * sender for a received one.
 */
public class ECMessage implements Parcelable {

    public enum Type {TXT, VOICE, FILE, NONE}

    public enum Direction {SEND, RECEIVE}

    public enum MessageStatus {SENDING, SUCCESS, FAILED, RECEIVE}

    private long id;
    private String msgId;
    private Type type;
    private Direction direction = Direction.SEND;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private String form;
    private String to;
    private String sessionId;
    private ECMessageBody body;
    private long msgTime;
    private String userData;
    private String nickName;

    protected ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    /** A copy as the recipient gets it. */
    ECMessage receivedCopy() {
        ECMessage copy = new ECMessage(type);
        copy.msgId = msgId;
        copy.direction = Direction.RECEIVE;
        copy.msgStatus = MessageStatus.RECEIVE;
        copy.form = form;
        copy.to = to;
        copy.sessionId = form;
        copy.body = body;
        copy.msgTime = msgTime;
        copy.userData = userData;
        copy.nickName = nickName;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public Direction getDirection() {
        return direction;
    }

    void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(msgId);
        dest.writeInt(type.ordinal());
        dest.writeInt(direction.ordinal());
        dest.writeInt(msgStatus.ordinal());
        dest.writeString(form);
        dest.writeString(to);
        dest.writeString(sessionId);
        dest.writeSerializable(body);
        dest.writeLong(msgTime);
        dest.writeString(userData);
        dest.writeString(nickName);
    }

    public static final Creator<ECMessage> CREATOR = new Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel in) {
            ECMessage message = new ECMessage(Type.values()[0]);
            message.id = in.readLong();
            message.msgId = in.readString();
            message.type = Type.values()[in.readInt()];
            message.direction = Direction.values()[in.readInt()];
            message.msgStatus = MessageStatus.values()[in.readInt()];
            message.form = in.readString();
            message.to = in.readString();
            message.sessionId = in.readString();
            message.body = (ECMessageBody) in.readSerializable();
            message.msgTime = in.readLong();
            message.userData = in.readString();
            message.nickName = in.readString();
            return message;
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };
}
