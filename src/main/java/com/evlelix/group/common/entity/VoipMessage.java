/*
 * Holds the state of one voice call as a Serializable value. It keeps the peer's User along with
 * nickname, imId, gender text and teleStatue, plus the mCallId and whether the call was placed
 * from this side. It also holds two button toggles, freeBtnOn and quietBtnOn, and flags for an
 * ongoing call, a start from a notification and a stop request. All members are plain accessors,
 * and nothing keeps the separate identity fields in step with user.
 */
package com.evlelix.group.common.entity;

import com.elvator.group.entity.User;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID the JVM derives one from the class's shape, so changing
 * members can make earlier serialized instances unreadable; serializing also writes the referenced
 * User, which must itself be serializable.
 */
public class VoipMessage implements Serializable {

    private String mCallId;
    private User user;
    /**
     * gender is free text here, not the Gender enum that other entities use.
     */
    private String nickname,imId,gender,teleStatue;
    private boolean isCalledFromMe;
    private boolean freeBtnOn;
    private boolean quietBtnOn;
    private boolean isDuringCall;
    private long time;
    private boolean isFromNotification;
    private boolean isStopCall;

    public String getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTeleStatue() {
        return teleStatue;
    }

    public long getTime() {
        return time;
    }

    public User getUser() {
        return user;
    }

    public String getmCallId() {
        return mCallId;
    }

    public boolean isCalledFromMe() {
        return isCalledFromMe;
    }

    public boolean isDuringCall() {
        return isDuringCall;
    }

    public boolean isFreeBtnOn() {
        return freeBtnOn;
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }

    public boolean isQuietBtnOn() {
        return quietBtnOn;
    }

    public boolean isStopCall() {
        return isStopCall;
    }

    public void setCalledFromMe(boolean calledFromMe) {
        isCalledFromMe = calledFromMe;
    }

    public void setDuringCall(boolean duringCall) {
        isDuringCall = duringCall;
    }

    public void setFreeBtnOn(boolean freeBtnOn) {
        this.freeBtnOn = freeBtnOn;
    }

    public void setFromNotification(boolean fromNotification) {
        isFromNotification = fromNotification;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQuietBtnOn(boolean quietBtnOn) {
        this.quietBtnOn = quietBtnOn;
    }

    public void setStopCall(boolean stopCall) {
        isStopCall = stopCall;
    }

    public void setTeleStatue(String teleStatue) {
        this.teleStatue = teleStatue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setmCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    @Override
    public String toString() {
        // Includes user, mCallId, isCalledFromMe, both button toggles and time; the name fields,
        // teleStatue and the during-call, notification and stop flags are left out.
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
