/*
 * Carries a forum post, either a topic or a reply (tid 0 marks a topic), with its author, section,
 * moderation flags, counters and vote or signup data. Most members are plain accessors, but
 * several getters derive their result: the section and fid stay in step through setFid, getAbstr
 * falls back to the content, and applyDeleteContent rewrites content from the delete state.
 * packNew sets the defaults for a freshly created post. isNeedPlay and isNeedReply combine the
 * post's own flags with the per-user state attached through setState. shouldPush reads the
 * counters and the private pushed flag to decide whether the post counts as hot.
 */
package com.elvator.forum.entity;

import com.elvator.config.ForumConfig;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.group.entity.User;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IFieldId;
import com.mm.persistence.IVSBased;
import com.elvator.support.Fusion;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@ApiBeanDoc("帖子")
public class TopicOld implements IVSBased, IFieldId, Serializable, Comparator<TopicOld> {

	private static final long serialVersionUID = 2927360529829635439L;

	private Advert advert;

	@ApiBeanDoc("摘要")
	private String abstr;

	@ApiBeanDoc("加精时间")
	private Date applyEssenceDate;

	@ApiBeanDoc("报名人数/仅在是报名帖时有效")
	private int applySize;

	@ApiBeanDoc("报名开始/仅在是报名帖时有效")
	private Date bdate;

	private Category category;

	@ApiBeanDoc("发布时间")
	private Date cdate;

	@ApiBeanDoc("是否设置为精选")
	private boolean choiceness;

	@ApiBeanDoc("所属的大板块")
	private int cid;

	@ApiBeanDoc("收藏数量")
	private long collectCount;

	@ApiBeanDoc("内容")
	private String content;

	@ApiBeanDoc("删除时间")
	private Date deleteDate;

	@ApiBeanDoc("删除原因:管理员删除有效")
	private String deleteReason;

	@ApiBeanDoc("帖子状态")
	private TopicDeleteType deleteType;

	@ApiBeanDoc("报名结束/仅在是报名帖时有效")
	private Date edate;

	@ApiBeanDoc("是否精华")
	private boolean essence;

	@ApiBeanDoc("加精时间")
	private Date essenceDate;

	/**
	 * Only a fallback: getFid returns the attached section's id whenever a section is set.
	 */
	@ApiBeanDoc("所属版块的ID")
	private int fid;

	@ApiBeanDoc("本帖楼层")
	private int floor;

	@ApiBeanDoc("具体回复")
	private List<TopicOld> followedReplies;

	@ApiBeanDoc("是否设置为话题")
	private boolean gambit;

	@ApiBeanDoc("话题关注的人数")
	private int gambitCount;

	@ApiBeanDoc("热度")
	private float hot;

	/**
	 * getContentViewData reads this post's author and creation time to build the "last replied by"
	 * part of its summary line.
	 */
	@ApiBeanDoc("最热回帖")
	private TopicOld hotTopic;

	@ApiBeanDoc("评论最热的用户:页面使用")
	private User hotUser;

	@ApiBeanDoc("实体ID")
	private int id;

	@ApiBeanDoc("版主设置置顶操作的时间")
	private Date initialTopDate;

	@ApiBeanDoc("是否仅发帖人和管理员能看到")
	private boolean lookByAdmin;

	@ApiBeanDoc("是否禁止回复")
	private boolean notReply;

	@ApiBeanDoc("是否需要打赏")
	private boolean play;

	@ApiBeanDoc("评论总人数")
	private int playCount;

	@ApiBeanDoc("作者")
	private User postUser;

	@ApiBeanDoc("是否申请精华状态")
	private boolean preEssence;

	@ApiBeanDoc("查看价格")
	private int price;

	/**
	 * Read only through the private isPushed, so its one effect here is that shouldPush returns
	 * false once it is true.
	 */
	private boolean pushed;

	@ApiBeanDoc("最后回复时间 仅对主题有效")
	private Date rdate;

	@ApiBeanDoc("回帖数量")
	private int replies;

	@ApiBeanDoc("是否需要评论")
	private boolean reply;

	@ApiBeanDoc("新版回帖")
	private boolean reply_new;

	@ApiBeanDoc("回复的回帖楼层:暂时无用")
	private int rfloor;

	@ApiBeanDoc("回复的回帖ID,主题列表模式下为展示的回复ID")
	private int rid;

	/**
	 * When non-null, it wins over fid in getFid and over sname in getSname, so replacing it
	 * changes both results without touching those fields.
	 */
	@ApiBeanDoc("板块")
	private Section section;

	private String shopData;

	@ApiBeanDoc("是否为顶部通知")
	private boolean snackBar;

	@ApiBeanDoc("所属版块")
	private String sname;

	@ApiBeanDoc("帖子用户状态")
	private UserTopicState state;

	@ApiBeanDoc("储存地址/语音帖有效")
	private String stockpileLocation;

	@ApiBeanDoc("到期时间/语音帖有效")
	private Date stockpilePeriod;

	@ApiBeanDoc("回复的用户:回复列表中使用")
	private User targetUser;

	@ApiBeanDoc("主题帖子的ID =0:本身就是主题")
	private int tid;

	@ApiBeanDoc("置顶有效期:null 表示没有置顶")
	private Date topDate;

	@ApiBeanDoc("楼层置顶")
	private boolean topFloor;

	@ApiBeanDoc("是否已读")
	private boolean topicRead;

	@ApiBeanDoc("帖子类型")
	private TopicType topicType;

	@ApiBeanDoc("标题,回帖的标题为空 <255")
	private String title;

	@ApiBeanDoc("浏览量")
	private int traffic;

	@ApiBeanDoc("是否只有公版版主可见/暂时无用")
	private boolean ut;

	@ApiBeanDoc("投票结束时间")
	private Date vedate;

	@ApiBeanDoc("投票选择/帖子类型为投票帖才有效/List<VoteOption>序列化")
	private String voteOption;

	@ApiBeanDoc("投票总人数")
	private int voteOptionCount;

	@ApiBeanDoc("投票项")
	private List<VoteOption> voteOptions;

	@ApiBeanDoc("是否会员可见")
	private boolean memberOnly;

	private boolean vs;

	@ApiBeanDoc("点赞数量")
	private int zan;

	/**
	 * Capitalised field name. The accessors getSpeech and setSpeech are the only way to reach it.
	 */
	@ApiBeanDoc("语音时长/语音帖有效")
	private long Speech;

	public TopicOld() {
	}

	/**
	 * Sets only title, memberOnly and content. Every other field keeps its Java default (null, 0
	 * or false) until packNew or the setters run.
	 */
	public TopicOld(String title, boolean memberOnly, String content) {
		this.title = title;
		this.memberOnly = memberOnly;
		this.content = content;
	}

	/**
	 * Orders two posts by the creation date of the first entry in each one's followedReplies, and
	 * ignores this instance entirely. Both lists must be non-null and non-empty and their first
	 * entries must have a cdate, or the call throws.
	 */
	@Override
	public int compare(TopicOld o1, TopicOld o2) {

		return o1.getFollowedReplies().get(0).getCdate().compareTo(o2.getFollowedReplies().get(0).getCdate());
	}

	/**
	 * Replaces content with the delete type's description and appends a newline plus the reason
	 * when one is present. A null or NORMAL type leaves content untouched. The text is rebuilt
	 * from the description each time, so a second call gives the same result rather than appending
	 * the reason twice.
	 */
	public void applyDeleteContent() {
		if (null == deleteType) {
			return;
		}
		if (deleteType == TopicDeleteType.NORMAL) {
			return;
		}
		setContent(deleteType.getDescription());
		if (!Fusion.isEmpty(deleteReason)) {
			setContent(getContent() + "\n" + deleteReason);
		}

	}

	/**
	 * A stored abstract wins. Otherwise one is derived on every call from content through
	 * Fusion.getAbstract with 100 as its limit, and the result is not cached in abstr.
	 */
	public String getAbstr() {
		if (!Fusion.isEmpty(abstr)) {
			return abstr;
		}
		return Fusion.getAbstract(content, 100);
	}

	public Advert getAdvert() {
		return advert;
	}

	public Date getApplyEssenceDate() {
		return applyEssenceDate;
	}

	public int getApplySize() {
		return applySize;
	}

	public Date getBdate() {
		return bdate;
	}

	public Category getCategory() {
		return category;
	}

	public Date getCdate() {
		return cdate;
	}

	public int getCid() {
		return cid;
	}

	public long getCollectCount() {
		return collectCount;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns an empty string when there is no author. Otherwise it builds one line, for example
	 * replies 3 and traffic 40 give "作者:name,回复3,浏览40,发表于" followed by the relative creation time.
	 */
	public String getContentViewData() {
		if (null == getPostUser()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("作者:");
		sb.append(getPostUser().getNickname());
		sb.append(",");
		sb.append("回复");
		sb.append(replies);
		sb.append(",");
		sb.append("浏览");
		sb.append(traffic);
		sb.append(",");
		sb.append("发表于");
		sb.append(GroupUtils.formatRelativeTime(cdate));
		// The trailing part comes from hotTopic, not from rdate, so it is omitted unless hotTopic
		// and its author are both set.
		if (null != hotTopic && null != hotTopic.getPostUser()) {
			sb.append(",最后由");
			sb.append(hotTopic.getPostUser().getNickname());
			sb.append("回复于");
			sb.append(GroupUtils.formatRelativeTime(hotTopic.getCdate()));
		}

		return sb.toString();
	}

	public Date getDeleteDate() {
		return deleteDate;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public TopicDeleteType getDeleteType() {
		return deleteType;
	}

	public Date getEdate() {
		return edate;
	}

	public Date getEssenceDate() {
		return essenceDate;
	}

	/**
	 * Prefers section.getId() over the fid field. setFid keeps the two equal, but a later
	 * setSection with another id makes this return the new section's id.
	 */
	public int getFid() {
		if (null == section) {
			return fid;
		}
		return section.getId();
	}

	public int getFloor() {
		return floor;
	}

	public List<TopicOld> getFollowedReplies() {
		return followedReplies;
	}

	public int getGambitCount() {
		return gambitCount;
	}

	public float getHot() {
		return hot;
	}

	public TopicOld getHotTopic() {
		return hotTopic;
	}

	public User getHotUser() {
		return hotUser;
	}

	@Override
	public int getId() {
		return id;
	}

	public Date getInitialTopDate() {
		return initialTopDate;
	}

	public int getPlayCount() {
		return playCount;
	}

	public User getPostUser() {
		return postUser;
	}

	public int getPrice() {
		return price;
	}

	public Date getRdate() {
		return rdate;
	}

	public int getReplies() {
		return replies;
	}

	public int getRfloor() {
		return rfloor;
	}

	public int getRid() {
		return rid;
	}

	public Section getSection() {
		return section;
	}

	public String getShopData() {
		return shopData;
	}

	/**
	 * Same preference as getFid: the section title shadows sname, and setSname has no effect while
	 * a section is attached.
	 */
	public String getSname() {
		if(null!=section) {
			return section.getTitle();
		}
		return sname;
	}

	public long getSpeech() {
		return Speech;
	}

	public UserTopicState getState() {
		return state;
	}

	public String getStockpileLocation() {
		return stockpileLocation;
	}

	public Date getStockpilePeriod() {
		return stockpilePeriod;
	}

	public User getTargetUser() {
		return targetUser;
	}

	public int getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public Date getTopDate() {
		return topDate;
	}

	public TopicType getTopicType() {
		return topicType;
	}

	public int getTraffic() {
		return traffic;
	}

	public Date getVedate() {
		return vedate;
	}

	public String getVoteOption() {
		return voteOption;
	}

	public int getVoteOptionCount() {
		return voteOptionCount;
	}

	public List<VoteOption> getVoteOptions() {
		return voteOptions;
	}

	public int getZan() {
		return zan;
	}

	/**
	 * Allows editing only while less than 86,400,000 ms (24 hours) have passed since cdate. A post
	 * created 23 hours ago returns true, one exactly 24 hours old returns false because the test
	 * is strict, and a null cdate returns false.
	 */
	public boolean isCanEdit() {
		if (null == cdate) {
			return false;
		}
		// 只能编辑1天以内的
		if ((System.currentTimeMillis() - cdate.getTime()) < 86400000L) {
			return true;
		}
		return false;
	}

	public boolean isChoiceness() {
		return choiceness;
	}

	public boolean isEssence() {
		return essence;
	}

	public boolean isGambit() {
		return gambit;
	}

	public boolean isLookByAdmin() {
		return lookByAdmin;
	}

	public boolean isMemberOnly() {
		return memberOnly;
	}

	/**
	 * True only when the post requires a payment and the attached user state is missing or has not
	 * paid. A null state therefore counts as not yet paid.
	 */
	public boolean isNeedPlay() {
		if (!play) {
			return false;
		}
		return null == state || !state.isPlay();
	}

	/**
	 * Mirrors isNeedPlay for the reply requirement: the post's reply flag must be set, and the
	 * user state is missing or has not replied.
	 */
	public boolean isNeedReply() {
		if (!reply) {
			return false;
		}
		return null == state || !state.isReplyed();
	}

	public boolean isNotReply() {
		return notReply;
	}

	public boolean isPlay() {
		return play;
	}

	public boolean isPreEssence() {
		return preEssence;
	}

	/**
	 * Private, so the pushed flag is visible only inside this class through shouldPush.
	 */
	private boolean isPushed() {
		return pushed;
	}

	public boolean isRead() {
		return topicRead;
	}

	public boolean isReply() {
		return reply;
	}

	public boolean isReply_new() {
		return reply_new;
	}

	public boolean isSnackBar() {
		return snackBar;
	}

	/**
	 * 获取
	 *
	 * @return topFloor
	 */
	public boolean isTopFloor() {
		return this.topFloor;
	}

	public boolean isUt() {
		return ut;
	}

	@Override
	public boolean isVs() {
		return vs;
	}

	/**
	 * Resets the fields a new post must start with: vs true, delete type NORMAL, not essence,
	 * floor 1 and rfloor 0. Values set earlier for these fields are overwritten, so any custom
	 * floor must be set after this call.
	 */
	public void packNew() {
		setVs(true);
		setDeleteType(TopicDeleteType.NORMAL);
		setEssence(false);
		setFloor(1);
		setRfloor(0);
	}

	public void setAbstr(String abstr) {
		this.abstr = abstr;
	}

	public void setAdvert(Advert advert) {
		this.advert = advert;
	}

	public void setApplyEssenceDate(Date applyEssenceDate) {
		this.applyEssenceDate = applyEssenceDate;
	}

	public void setApplySize(int applySize) {
		this.applySize = applySize;
	}

	public void setBdate(Date bdate) {
		this.bdate = bdate;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public void setChoiceness(boolean choiceness) {
		this.choiceness = choiceness;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setCollectCount(long collectCount) {
		this.collectCount = collectCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeleteDate(Date deleteDate) {
		this.deleteDate = deleteDate;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public void setDeleteType(TopicDeleteType deleteType) {
		this.deleteType = deleteType;
	}

	public void setEdate(Date edate) {
		this.edate = edate;
	}

	public void setEssence(boolean essence) {
		this.essence = essence;
	}

	public void setEssenceDate(Date essenceDate) {
		this.essenceDate = essenceDate;
	}

	/**
	 * The value is stored in the fid field and also copied into section when one is attached, so
	 * getFid reads the same value either way.
	 */
	public void setFid(int fid) {
		this.fid = fid;
		if (null != section) {
			section.setId(fid);
		}
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setFollowedReplies(List<TopicOld> followedReplies) {
		this.followedReplies = followedReplies;
	}

	public void setGambit(boolean gambit) {
		this.gambit = gambit;
	}

	public void setGambitCount(int gambitCount) {
		this.gambitCount = gambitCount;
	}

	public void setHot(float hot) {
		this.hot = hot;
	}

	public void setHotTopic(TopicOld hotTopic) {
		this.hotTopic = hotTopic;
	}

	public void setHotUser(User hotUser) {
		this.hotUser = hotUser;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInitialTopDate(Date initialTopDate) {
		this.initialTopDate = initialTopDate;
	}

	public void setLookByAdmin(boolean lookByAdmin) {
		this.lookByAdmin = lookByAdmin;
	}

	public void setMemberOnly(boolean memberOnly) {
		this.memberOnly = memberOnly;
	}

	public void setNotReply(boolean notReply) {
		this.notReply = notReply;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setPostUser(User postUser) {
		this.postUser = postUser;
	}

	public void setPreEssence(boolean preEssence) {
		this.preEssence = preEssence;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPushed(boolean pushed) {
		this.pushed = pushed;
	}

	public void setRdate(Date rdate) {
		this.rdate = rdate;
	}

	public void setRead(boolean topicRead) {
		this.topicRead = topicRead;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public void setReply_new(boolean reply_new) {
		this.reply_new = reply_new;
	}

	/**
	 * Private, so rfloor can be changed only from inside the class; packNew is the only caller
	 * here.
	 */
	private void setRfloor(int rfloor) {
		this.rfloor = rfloor;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	/**
	 * Does not copy fid or sname into the new section, so those fields and the section can
	 * disagree afterwards.
	 */
	public void setSection(Section section) {
		this.section = section;
	}

	public void setShopData(String shopData) {
		this.shopData = shopData;
	}

	public void setSnackBar(boolean snackBar) {
		this.snackBar = snackBar;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setSpeech(long speech) {
		Speech = speech;
	}

	public void setState(UserTopicState state) {
		this.state = state;
	}

	public void setStockpileLocation(String stockpileLocation) {
		this.stockpileLocation = stockpileLocation;
	}

	public void setStockpilePeriod(Date stockpilePeriod) {
		this.stockpilePeriod = stockpilePeriod;
	}

	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopDate(Date topDate) {
		this.topDate = topDate;
	}

	/**
	 * 设置楼层置顶
	 *
	 * @param topFloor
	 */
	public void setTopFloor(boolean topFloor) {
		this.topFloor = topFloor;
	}

	public void setTopicType(TopicType topicType) {
		this.topicType = topicType;
	}

	public void setTraffic(int traffic) {
		this.traffic = traffic;
	}

	public void setUt(boolean ut) {
		this.ut = ut;
	}

	public void setVedate(Date vedate) {
		this.vedate = vedate;
	}

	public void setVoteOption(String voteOption) {
		this.voteOption = voteOption;
	}

	public void setVoteOptionCount(int voteOptionCount) {
		this.voteOptionCount = voteOptionCount;
	}

	public void setVoteOptions(List<VoteOption> voteOptions) {
		this.voteOptions = voteOptions;
	}

	@Override
	public void setVs(boolean vs) {
		this.vs = vs;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	/**
	 * Returns true when at least two of replies, traffic and zan each strictly exceed
	 * ForumConfig.HOT_TOPIC_TRAFFIC and the post is not already pushed. With threshold T, replies
	 * T+1, zan T+1 and traffic 0 qualify through z, but replies T+1 alone does not.
	 */
	public boolean shouldPush() {
		boolean x = getReplies() > ForumConfig.HOT_TOPIC_TRAFFIC && getTraffic() > ForumConfig.HOT_TOPIC_TRAFFIC;
		boolean y = getZan() > ForumConfig.HOT_TOPIC_TRAFFIC && getTraffic() > ForumConfig.HOT_TOPIC_TRAFFIC;
		boolean z = getZan() > ForumConfig.HOT_TOPIC_TRAFFIC && getReplies() > ForumConfig.HOT_TOPIC_TRAFFIC;
		return (!isPushed()) && (x || y || z);
	}

	/**
	 * Leaves this instance unchanged whatever other is passed.
	 */
	@Override
	public <T extends IVSBased> void updateFrom(T other) {

	}

}
