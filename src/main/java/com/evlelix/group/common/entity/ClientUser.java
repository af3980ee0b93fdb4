/*
 * Holds the signed-in account's profile and session token, filled field by field or copied from a
 * User by the second constructor. The token is cached in its field and mirrored in the private
 * "UserToken" SharedPreferences under "token". getToken loads it lazily, only while the field is
 * null. setToken writes through to preferences and then calls JobCache.initCaches on every change,
 * null included. The full User object is kept separately and is created empty on the first getUser
 * call if none was set.
 */
package com.evlelix.group.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.UserType;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.job.cache.JobCache;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable without an explicit serialVersionUID, so the JVM derives one from the class's
 * shape, and adding or removing members can make earlier serialized instances unreadable.
 */
public class ClientUser implements Serializable {
    private int userId;         //用户在服务器的Id
    private String ImId;          //用户的即时通讯ID
    private String login;       //用户登录名
    /**
     * Starts as an empty string, so getUserName returns non-null unless null is set explicitly.
     */
    private String userName = "";
    private String password;    //用户登录密码
    private Gender gender;      //用户性别
    private Date birth;         //用户出生日期
    private String token;       //用户口令
    private int schoolId;       //用户所在学校
    private int schoolYear;     //用户入学年份
    private long groupId;         //用户所在年级
    private String province;    //用户所在省份
    private String city;        //用户所在城市
    private UserType ut;        //用户类型
    private boolean isVisitor;  //是否是游客
    /**
     * getPoints returns 0 while this is null.
     */
    private User user;

    public ClientUser(){}

    public Date getBirth() {
        return birth;
    }

    public String getCity() {
        return city;
    }

    public Gender getGender() {
        return gender;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getImId() {
        return ImId;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public int getPoints() {
        return user == null ? 0 : user.getPoints();
    }

    public String getProvince() {
        return province;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public String getToken() {
        // When the preferences hold no token either, null is returned and the next call reads the
        // preferences again.
        if (null == token) {
            SharedPreferences sp = DMGroupApp.getInstance().getSharedPreferences
                    ("UserToken", Context.MODE_PRIVATE);

            token = sp.getString("token", null);
        }
        return token;
    }

    public User getUser() {
        if (user == null) {
            // Lazily creates an empty User so callers never get null; the new object is kept in
            // the field.
            user = new User();
        }
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public UserType getUt() {
        return ut;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public boolean isVisitorAndEmptyUser() {
        // True for visitors and for any instance whose userId was never set, such as one made with
        // the no-arg constructor.
        return isVisitor || userId == 0;
    }

    public void setBirth(Date birth) {
        this.birth = birth;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public void setToken(String token) {
        this.token = token;

        SharedPreferences sp = DMGroupApp.getInstance().getSharedPreferences
                ("UserToken", Context.MODE_PRIVATE);

        if (token == null) {
            // apply stores the change in memory at once and writes it to disk in the background,
            // so a following getSharedPreferences read already sees it.
            sp.edit().remove("token").apply();
        } else {
            sp.edit().putString("token", token).apply();
        }

        // Runs after the token is stored, whether it was set or cleared.
        JobCache.initCaches();
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUt(UserType ut) {
        this.ut = ut;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    /**
     * The output masks the password and contains the token as stored. The isVisitorAndEmptyUser
     * label shows only the isVisitor field.
     */
    @Override
    public String toString() {
        return "ClientUser{" +
                "userId=" + userId +
                ", ImId='" + ImId + '\'' +
                ", login='" + login + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + (password == null ? null : "******") + '\'' +
                ", gender=" + gender +
                ", birth=" + birth +
                ", token='" + token + '\'' +
                ", schoolId=" + schoolId +
                ", schoolYear=" + schoolYear +
                ", groupId=" + groupId +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", ut=" + ut +
                ", isVisitorAndEmptyUser=" + isVisitor +
                '}';
    }

    /**
     * Copies profile fields from user but not its token, the visitor flag or the User object
     * itself, so getPoints returns 0 until setUser is called; user must be non-null.
     */
    public ClientUser(User user){
        this.setPassword(user.getPassword());
        this.setUserId(user.getId());
        this.setImId(user.getImId());
        this.setLogin(user.getLogin());
        this.setUserName(user.getNickname());
        this.setGender(user.getGender());
        this.setBirth(user.getBirthday());
        this.setSchoolId(user.getSchoolId());
        this.setSchoolYear(user.getSchoolyear());
        this.setGroupId(user.getGroupid());
        this.setProvince(user.getProvince());
        this.setCity(user.getCity());
        this.setUt(user.getUt());
    }
}
