/*
 * Holds one contact's identity (id, imId, nickname, gender) together with their relationship
 * flags: subscribe, forbidden, blackList, nodisturbing, isTop and isFriend. All members are plain
 * getters and setters with no checks, and every flag is false until it is set.
 */
package com.evlelix.group.common.entity;

import com.elvator.enumrate.Gender;

public class FriendRelationShip {
    private Gender gender;
    private int id;
    private String imId;
    private String nickname;
    private boolean subscribe;
    private boolean forbidden;
    private boolean blackList;
    private boolean nodisturbing;
    private boolean isTop;
    private boolean isFriend;

    public Gender getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isNodisturbing() {
        return nodisturbing;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNodisturbing(boolean nodisturbing) {
        this.nodisturbing = nodisturbing;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public String toString() {
        // Prints only the four flags nodisturbing, forbidden, blackList and isTop; id, imId,
        // nickname, gender, subscribe and isFriend are left out, so two different contacts can
        // print the same text.
        return "FriendRelationShip{" +
                "nodisturbing=" + nodisturbing +
                ", forbidden=" + forbidden +
                ", blackList=" + blackList +
                ", isTop=" + isTop +
                '}';
    }
}
