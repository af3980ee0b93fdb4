/*
 * Static group-client settings: a package name and daily point and SMS limits, none of them final.
 */
package com.elvator.config;

import com.elvator.enumrate.UserAction;
import com.elvator.group.entity.SystemAction;

import java.util.HashMap;

public class GroupConfig {

    public static String CLIENT_PACKAGE_NAME = "com.elvator.group";

    //每日联网积分上限
    public static int MAX_DAY_POINTS_COUNT = 500;

    //每个设备每天接收短信数
    public static int MAX_SMS_PER_DEVICE_PER_DAY = 10;

    //同一个手机号每天接收短信数
    public static int MAX_SMS_PER_MOBILE_PER_DAY = 10;

    /**
     * Starts empty; the code shown never adds entries to this UserAction-to-SystemAction map.
     */
    public static final HashMap<UserAction, SystemAction> ActionMap = new HashMap<>();

}
