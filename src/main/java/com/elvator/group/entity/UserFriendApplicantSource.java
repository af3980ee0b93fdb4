/*
 * Where a friend request came from: nearby, same city, recent login, same school or online search,
 * each labelled via getDescription.
 */
package com.elvator.group.entity;

/**
 * 好友申请的来源
 */
public enum UserFriendApplicantSource {

    NEARBY("附近的圈友"),
    LOCAL_CITY("同城圈友"),
    ONLINE_FRUEND("最近登录的圈友"),
    LOCAL_SCHOOL("同校圈友"),
    ONLINE_SEARCHES("在线搜索");

    private final String description;

    UserFriendApplicantSource(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
