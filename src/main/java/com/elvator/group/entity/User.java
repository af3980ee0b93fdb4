/*
 * Holds one community member account and the per-user state that other code reads and writes:
 * profile, location, points and experience, third-party login IDs, ban and mute state, and
 * assorted counters. Most members are plain accessors. The logic sits in a few methods:
 * delayForbidden and isForbidden share forbiddenTime to extend and test a mute, getTitle derives
 * the title from exp through Level, and updateFrom merges an edited User into this one field by
 * field. Implementing IVSBased binds getId, isVs, setVs and updateFrom to that interface, and
 * Serializable plus Cloneable let instances be serialized or shallow-copied.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.Level;
import com.elvator.enumrate.UserType;
import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;
import com.elvator.support.Fusion;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

@ApiBeanDoc("点明圈用户")
public class User implements IVSBased, Serializable, Cloneable {

	/**
	 * Fixed so that serialized instances stay readable after the class changes; altering it makes
	 * previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -6902216883050106050L;
	/**
	 * Entity key, also returned through the IVSBased getId override.
	 */
	@ApiBeanDoc("实体ID")
	private int id;
	@ApiBeanDoc("登录名")
	private String login;
	/**
	 * toString never prints it, showing "******" in its place or null when unset; updateFrom
	 * replaces it only with a non-empty value.
	 */
	@ApiBeanDoc("登录密码")
	private String password;
	@ApiBeanDoc("性别")
	private Gender gender;
	@ApiBeanDoc("昵称")
	private String nickname;
	@ApiBeanDoc("拼音")
	private String py;
	@ApiBeanDoc("隶属学校ID")
	private int schoolId;
	@ApiBeanDoc("入学时间")
	private int schoolyear;
	@ApiBeanDoc("个人简介")
	private String introduction;
	@ApiBeanDoc("论坛签名")
	private String signature;
	/**
	 * Stored and printed but not used by getTitle, which works only from exp.
	 */
	@ApiBeanDoc("等级")
	private int level;
	/**
	 * Only setTitle writes it and only toString reads it; getTitle ignores it.
	 */
	@ApiBeanDoc("头衔")
	private String title;
	@ApiBeanDoc("标签")
	private String tag;
	@ApiBeanDoc("创建时间")
	private Date cdate;
	@ApiBeanDoc("最后登陆时间")
	private Date lastTime;
	@ApiBeanDoc("最后登陆经度")
	private double longitude;
	@ApiBeanDoc("最后登陆纬度")
	private double latitude;
	@ApiBeanDoc("省份")
	private String province;
	@ApiBeanDoc("城市")
	private String city;
	@ApiBeanDoc("生日")
	private Date birthday;
	@ApiBeanDoc("积分")
	private int points;
	@ApiBeanDoc("去年积分")
	private int pointsLastYear;
	/**
	 * Input to getTitle through Level.getTitleFromExp; updateFrom copies it only when the incoming
	 * value is above 0.
	 */
	@ApiBeanDoc("经验")
	private int exp;
	@ApiBeanDoc("圈号")
	private long groupid;
	@ApiBeanDoc("外部账户:点明账户的关联ID")
	private int userinfoid;
	@ApiBeanDoc("外部账户:IM关联账户ID")
	private String imId;
	@ApiBeanDoc("邀请人")
	private long invitation;
	@ApiBeanDoc("第三方登录微博")
	private String weibo;
	@ApiBeanDoc("第三方登录微信")
	private String weixin;
	@ApiBeanDoc("第三方登录QQ")
	private String qq;
	@ApiBeanDoc("封号原因")
	private String vsReason;
	/**
	 * Exposed through the IVSBased isVs and setVs overrides.
	 */
	@ApiBeanDoc("是否有效")
	private boolean vs;
	/**
	 * Boxed, so it can hold null, unlike the int IDs above.
	 */
	@ApiBeanDoc("封号处理人")
	private Integer vs_op_uid;
	@ApiBeanDoc("当前等级排名")
	private long lv;
	@ApiBeanDoc("连续收入榜天数")
	private int income;
	@ApiBeanDoc("连续人气榜天数")
	private int popularity;
	@ApiBeanDoc("连续贡献榜天数")
	private int ranking;
	@ApiBeanDoc("语音名片")
	private String voice;
	@ApiBeanDoc("语音名片创建时间")
	private Date vdate;
	@ApiBeanDoc("站内信未读数量")
	private int unreadMailCount;
	@ApiBeanDoc("用户类型")
	private UserType ut;// 用户类型
	@ApiBeanDoc("发布的帖子数量")
	private int postTopicCount;// 发布的帖子数量
	@ApiBeanDoc("打赏数量")
	private int rewardCount;// 打赏数量
	@ApiBeanDoc("浏览量")
	private long traffic;// 浏览量
	@ApiBeanDoc("是否隐身")
	private boolean hidden;// 是否隐身
	@ApiBeanDoc("是否共享位置")
	private boolean position;// 是否共享位置
	@ApiBeanDoc("最后一登录的token")
	private String lastToken;
	/**
	 * Neither derived nor merged here; filled only through setDistance.
	 */
	@ApiBeanDoc("距离:米")
	private double distance;
	/**
	 * A mute is in effect only while this lies strictly after the current time; null means not
	 * muted. delayForbidden writes it and isForbidden reads it.
	 */
	@ApiBeanDoc("全站禁言时间")
	private Date forbiddenTime;

	/**
	 * Boxed, so null is possible and callers unboxing it must check first.
	 */
	@ApiBeanDoc("首页选中的标签")
	private Integer index_select;
	
	/**
	 * Not copied by clone; the clone and the original share the same instance.
	 */
	@ApiBeanDoc("用户首页订阅")
	private UserSectionSubscribeInIndex userSectionSubscribeInIndex;
	
	@ApiBeanDoc("浏览数量")
	private int visitCount;// 浏览数量
	
	@ApiBeanDoc("浏览清除时间")
	private Date visitStartDate;// 浏览清除时间
	
	@ApiBeanDoc("腾讯云IM的userSig")
	private String userSig;
	
	@ApiBeanDoc("封号处理人")
	private String vs_op_name;// 封号处理人
	
	/**
	 * Object.clone makes a shallow copy, so the Date fields and userSectionSubscribeInIndex are
	 * shared with the copy, and mutating one of them in place shows in both. Any exception is
	 * swallowed and null is returned, so callers must handle a null result.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}

	// 禁言
	public void delayForbidden(int delayDay) {
		// Starts from now, but if a mute is still running it starts from that mute's end instead,
		// so repeated calls stack. Example: muted until the 10th and called on the 5th with 3, the
		// mute ends on the 13th; if the mute already ended on the 4th, the new end is the 8th.
		Calendar cal = Calendar.getInstance();
		Date now = new Date();
		Date ft = getForbiddenTime();
		if (ft != null && ft.after(now)) {
			cal.setTime(ft);
		}
		// Adds whole calendar days in the default time zone. A negative delayDay moves the end
		// back, possibly into the past, which makes isForbidden false.
		cal.add(Calendar.DATE, delayDay);
		setForbiddenTime(cal.getTime());
	}

	public Date getBirthday() {
		return birthday;
	}

	public Date getCdate() {
		return cdate;
	}

	public String getCity() {
		return city;
	}

	public double getDistance() {
		return distance;
	}

	public int getExp() {
		return exp;
	}

	public Date getForbiddenTime() {
		return forbiddenTime;
	}

	public Gender getGender() {
		return gender;
	}

	public long getGroupid() {
		return groupid;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getImId() {
		return imId;
	}

	public int getIncome() {
		return income;
	}

	public Integer getIndex_select() {
		return index_select;
	}

	public String getIntroduction() {
		return introduction;
	}

	public long getInvitation() {
		return invitation;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public String getLastToken() {
		return lastToken;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLevel() {
		return level;
	}

	public String getLogin() {
		return login;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getLv() {
		return lv;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public int getPoints() {
		return points;
	}

	public int getPointsLastYear() {
		return pointsLastYear;
	}

	public int getPopularity() {
		return popularity;
	}

	public int getPostTopicCount() {
		return postTopicCount;
	}

	public String getProvince() {
		return province;
	}

	//显示省市
	public String getProvinceAndCity() {
		// Examples: "A","B" gives "A B"; null,"B" gives " B" with a leading space; "A",null gives
		// "A"; both null give "".
		StringBuilder sb = new StringBuilder();
		sb.append(province == null ? "" : province);
		sb.append(city == null ? "" : " " + city);
		return sb.toString();
	}
	
	public String getPy() {
		return py;
	}

	public String getQq() {
		return qq;
	}

	public int getRanking() {
		return ranking;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public int getSchoolyear() {
		return schoolyear;
	}

	public String getSignature() {
		return signature;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		// Recomputed from exp on every call, so the stored title field and setTitle have no effect
		// on the result.
		return Level.getTitleFromExp(this.exp);
	}

	public long getTraffic() {
		return traffic;
	}

	public int getUnreadMailCount() {
		return unreadMailCount;
	}
	
	public UserSectionSubscribeInIndex getUserSectionSubscribeInIndex() {
		return userSectionSubscribeInIndex;
	}

	public String getUserSig() {
		return userSig;
	}

	public int getUserinfoid() {
		return userinfoid;
	}

	public UserType getUt() {
		return ut;
	}

	public Date getVdate() {
		return vdate;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public Date getVisitStartDate() {
		return visitStartDate;
	}

	public String getVoice() {
		return voice;
	}

	public String getVsReason() {
		return vsReason;
	}

	public String getVs_op_name() {
		return vs_op_name;
	}

	public Integer getVs_op_uid() {
		return vs_op_uid;
	}

	public String getWeibo() {
		return weibo;
	}

	public String getWeixin() {
		return weixin;
	}

	public boolean isAdmin() {
		// A null ut yields false, and only SADMIN or ADMIN count; every other type is not an
		// admin.
		return this.getUt() != null
				&& ((this.getUt() == UserType.SADMIN || this.getUt() == UserType.ADMIN));
	}

	public boolean isForbidden() {
		// The test is strict, so a forbiddenTime equal to the current instant counts as not muted.
		Date now = new Date();
		Date ft = getForbiddenTime();
		return ft != null && ft.after(now);
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isPosition() {
		return position;
	}

	@Override
	public boolean isVs() {
		return vs;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setForbiddenTime(Date forbiddenTime) {
		this.forbiddenTime = forbiddenTime;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public void setIndex_select(Integer index_select) {
		this.index_select = index_select;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setInvitation(long invitation) {
		this.invitation = invitation;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public void setLastToken(String lastToken) {
		this.lastToken = lastToken;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLv(long lv) {
		this.lv = lv;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setPointsLastYear(int pointsLastYear) {
		this.pointsLastYear = pointsLastYear;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public void setPosition(boolean position) {
		this.position = position;
	}

	public void setPostTopicCount(int postTopicCount) {
		this.postTopicCount = postTopicCount;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolyear(int schoolyear) {
		this.schoolyear = schoolyear;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The value set here reaches only toString and never getTitle.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setTraffic(long traffic) {
		this.traffic = traffic;
	}

	public void setUnreadMailCount(int unreadMailCount) {
		this.unreadMailCount = unreadMailCount;
	}
	
	public void setUserSectionSubscribeInIndex(
			UserSectionSubscribeInIndex userSectionSubscribeInIndex) {
		this.userSectionSubscribeInIndex = userSectionSubscribeInIndex;
	}

	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}

	public void setUserinfoid(int userinfoid) {
		this.userinfoid = userinfoid;
	}

	public void setUt(UserType ut) {
		this.ut = ut;
	}

	public void setVdate(Date vdate) {
		this.vdate = vdate;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setVisitStartDate(Date visitStartDate) {
		this.visitStartDate = visitStartDate;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	@Override
	public void setVs(boolean vs) {
		this.vs = vs;
	}

	public void setVsReason(String vsReason) {
		this.vsReason = vsReason;
	}

	public void setVs_op_name(String vs_op_name) {
		this.vs_op_name = vs_op_name;
	}

	public void setVs_op_uid(Integer vs_op_uid) {
		this.vs_op_uid = vs_op_uid;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	@Override
	public String toString() {
		// Prints only a subset of fields, for example leaving out lastToken and userSig. It shows
		// the stored title, not the exp-derived one from getTitle.
		return "User{" + "id=" + id + ", userinfoid=" + userinfoid + ", imId='"
				+ imId + '\'' + ", login='" + login + '\'' + ", password='"
				+ (password == null ? null : "******") + '\'' + ", gender=" + gender + ", nickname='"
				+ nickname + '\'' + ", ut=" + ut + ", birthday=" + birthday
				+ ", schoolId=" + schoolId + ", schoolyear=" + schoolyear
				+ ", province='" + province + '\'' + ", city='" + city + '\''
				+ ", signature='" + signature + '\'' + ", voice='" + voice
				+ '\'' + ", vdate=" + vdate + ", introduction='" + introduction
				+ '\'' + ", level=" + level + ", title='" + title + '\''
				+ ", tag='" + tag + '\'' + ", cdate=" + cdate + ", lastTime="
				+ lastTime + ", longitude=" + longitude + ", latitude="
				+ latitude + ", forbiddenTime=" + forbiddenTime + ", points="
				+ points + ", pointsLastYear=" + pointsLastYear + ", exp="
				+ exp + ", groupid=" + groupid + ", invitation=" + invitation
				+ ", qq='" + qq + '\'' + ", weixin='" + weixin + '\''
				+ ", weibo='" + weibo + '\'' + ", vsReason='" + vsReason + '\''
				+ ", vs=" + vs + ", lv=" + lv + ", hidden=" + hidden
				+ ", position=" + position + ", distance=" + distance + '}';
	}

	@Override
	public <T extends IVSBased> void updateFrom(T other) {
		// Input of any other IVSBased type is ignored. Fields not named below, such as id, points,
		// ut, vs and forbiddenTime, are never merged.
		if (other instanceof User) {
			User bu = (User) other;
			// Fields checked with Fusion.isEmpty keep their current value when the incoming one is
			// rejected by that check.
			if (!Fusion.isEmpty(bu.getNickname()))
				setNickname(bu.getNickname());
			// Province and city are updated only as a pair: if only the city is supplied, neither
			// field changes.
			if (!Fusion.isEmpty(bu.getProvince()) && !Fusion.isEmpty(bu.getCity())){
				setCity(bu.getCity());
				setProvince(bu.getProvince());
			}
			// Zero or a negative value leaves the current school unchanged.
			if (bu.getSchoolId() > 0)
				setSchoolId(bu.getSchoolId());
			if (bu.getBirthday() != null)
				setBirthday(bu.getBirthday());
			// Copied whenever it differs, so an incoming 0 overwrites an existing year.
			if (bu.getSchoolyear() != this.getSchoolyear())
				setSchoolyear(bu.getSchoolyear());
			if (!Fusion.isEmpty(bu.getIntroduction())) {
				setIntroduction(bu.getIntroduction());
			}
			// Copied unconditionally, so a null or empty signature in the incoming User wipes this
			// one.
			setSignature(bu.getSignature());
			if (!Fusion.isEmpty(bu.getPassword()))
				setPassword(bu.getPassword());

			if (!Fusion.isEmpty(bu.getLogin()))
				setLogin(bu.getLogin());
			// Only a positive value is copied, so exp cannot be reset to 0 through a merge.
			if (bu.getExp() > 0)
				setExp(bu.getExp());
			if (bu.getGender() != null)
				setGender(bu.getGender());
			// Also unconditional, like signature: a null tag clears the current one.
			setTag(bu.getTag());
		}

	}
}
