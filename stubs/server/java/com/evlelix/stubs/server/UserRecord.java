// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.UserType;
import com.elvator.group.entity.UserSectionSubscribeInIndex;

import java.util.Date;

/**
 * A user as the server keeps it. The fields carry the JSON names of the app's
 * com.elvator.group.entity.User (Gson writes them as they are, Dates as epoch millis, enums by
 * name); transient fields stay on the server.
 */
public final class UserRecord {
    public int id;
    /** The phone number the user logs in with; null for a third-party user not yet bound. */
    public String login;
    /** As the app sends it (its hash function returns the password unchanged). */
    public transient String password;
    public Gender gender = Gender.SECRET;
    public String nickname;
    public String py;
    public int schoolId;
    public int schoolyear;
    public String introduction;
    public String signature;
    public int level = 1;
    public String title;
    public String tag;
    public Date cdate;
    public Date lastTime;
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public Date birthday;
    public int points;
    public int pointsLastYear;
    public int exp;
    /** 圈号, also the invitation code others register with. */
    public long groupid;
    public int userinfoid;
    public String imId;
    /** The groupid of the user whose invitation code this user registered with. */
    public long invitation;
    public String weibo;
    public String weixin;
    public String qq;
    public String vsReason;
    /** Valid; false means banned from logging in. */
    public boolean vs = true;
    public UserType ut = UserType.USER;
    public String voice;
    public Date vdate;
    public int unreadMailCount;
    public int postTopicCount;
    public int rewardCount;
    public long traffic;
    public boolean hidden;
    public boolean position;
    public String lastToken;
    public Date forbiddenTime;
    public int visitCount;
    /** The section the user put on the home page (api/forum/addsubscriberinindex.do), or null. */
    public UserSectionSubscribeInIndex userSectionSubscribeInIndex;

    /** Counts sent in the envelope's userStatus. */
    public transient int unreadReplyCount;
    public transient int unreadZanCount;
}
