/*
 * Serializable bean carrying the state of one voice call between screens. It holds the peer's
 * user, gender, nickname and IM id, the call id, whether this side placed the call, the speaker
 * and mute button states, a time value, a status text and flags for stopped,
 * started-from-notification and in-progress calls. Every field is read and written only through
 * its plain getter and setter, with no checks or derived values. toString prints only the user,
 * call id, caller flag, the two button flags and the time.
 */
package com.evlelix.group.modules.im.help;

import com.elvator.group.entity.User;

import java.io.Serializable;

/**
 * @ClassName: VoipMessage
 * @Description: dm语音通话相关信息
 */
public class VoipMessage implements Serializable {


    private String gender;


    /**
     * Because this class is Serializable, Java serialization throws NotSerializableException if
     * the stored User instance is not serializable.
     */
    private User user;

    private String mCallId;

    /**
     * True when the local user placed the call, false when it was received.
     */
    private boolean isCalledFromMe;

    private boolean freeBtnOn;

    private boolean quietBtnOn;

    private long time;

    private boolean isStopCall;

    private boolean isFromNotification;

    private boolean isDuringCall;

    /**
     * Free-form status text; no format is enforced here.
     */
    private String teleStatue;

    public String getTeleStatue() {
        return teleStatue;
    }

    public void setTeleStatue(String teleStatue) {
        this.teleStatue = teleStatue;
    }

    public boolean isDuringCall() {
        return isDuringCall;
    }

    /**
     * The setter drops the "is" prefix, so bean tools see the property as duringCall.
     */
    public void setDuringCall(boolean duringCall) {
        isDuringCall = duringCall;
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        isFromNotification = fromNotification;
    }


    /**
     * The setter comes before its getter here, unlike the other pairs.
     */
    public void setStopCall(boolean stopCall) {
        isStopCall = stopCall;
    }

    public boolean isStopCall() {
        return isStopCall;
    }

    private String imId;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Accessor names keep the field's "m" prefix, giving getmCallId and setmCallId.
     */
    public String getmCallId() {
        return mCallId;
    }

    public void setmCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    public boolean isCalledFromMe() {
        return isCalledFromMe;
    }

    public void setCalledFromMe(boolean calledFromMe) {
        isCalledFromMe = calledFromMe;
    }

    public boolean isFreeBtnOn() {
        return freeBtnOn;
    }

    public void setFreeBtnOn(boolean freeBtnOn) {
        this.freeBtnOn = freeBtnOn;
    }

    public boolean isQuietBtnOn() {
        return quietBtnOn;
    }

    public void setQuietBtnOn(boolean quietBtnOn) {
        this.quietBtnOn = quietBtnOn;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Gender, nickname, IM id, status text and the stop, notification and during-call flags are
     * left out of this text.
     */
    @Override
    public String toString() {
        return "VoipMessage{" +
                "user=" + user +
                ", mCallId='" + mCallId + '\'' +
                ", isCalledFromMe=" + isCalledFromMe +
                ", freeBtnOn=" + freeBtnOn +
                ", quietBtnOn=" + quietBtnOn +
                ", time=" + time +
                '}';
    }
}
