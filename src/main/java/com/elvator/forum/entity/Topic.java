/*
 * Holds one forum post, either a thread starter or a reply, as a serializable bean whose fields
 * carry counters, moderation flags, per-viewer state and linked objects, each annotated for API
 * docs. Most members are plain accessors, but a few derive values from several fields. The
 * abstract falls back to shortened content, and the section id and name come from the attached
 * Section when one is set. The play and reply requirement checks combine the topic's flag with the
 * viewer's UserTopicState. applyDeleteContent rewrites content for deleted posts, packNew resets a
 * fresh post's defaults, and shouldPush decides hot-topic pushing from the counters and the pushed
 * flag, while compare orders topics by the date of their first followed reply.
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
public class Topic implements  IVSBased, IFieldId, Serializable, Comparator<Topic> {
    /**
     * Kept fixed so that serialized Topic instances stay readable by later builds of this class;
     * changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2927360529829635439L;

    @ApiBeanDoc("摘要")
    private String abstr;
    @ApiBeanDoc("实体ID")
    private int id;
    /**
     * isCanEdit treats a tid of -1 as never editable, whatever the post's age.
     */
    @ApiBeanDoc("主题帖子的ID =0:本身就是主题")
    private int tid;
    @ApiBeanDoc("标题,回帖的标题为空 <255")
    private String title;
    @ApiBeanDoc("内容")
    private String content;

    @ApiBeanDoc("回复的回帖ID,主题列表模式下为展示的回复ID")
    private int rid;
    /** 回复的回帖楼层:暂时无用  */
    @ApiBeanDoc("回复的回帖楼层:暂时无用")
    private int rfloor;
    @ApiBeanDoc("本帖楼层")
    private int floor;

    @ApiBeanDoc("所属的大板块")
    private int cid;
    private Category category;
    /**
     * Read by getFid only while section is null; setFid writes into section instead of this field.
     */
    @ApiBeanDoc("所属版块的ID")
    private int fid;
    @ApiBeanDoc("板块")
    private Section section;
    /**
     * Read by getSname only while section is null; otherwise the section's title is returned.
     */
    @ApiBeanDoc("所属版块")
    private String sname;


    /**帖子的状态
     * */
    @ApiBeanDoc("帖子状态")
    private TopicDeleteType deleteType;

    @ApiBeanDoc("回帖数量")
    private int replies;
    @ApiBeanDoc("浏览量")
    private int traffic;
    @ApiBeanDoc("点赞数量")
    private int zan;
    @ApiBeanDoc("热度")
    private float hot;

    @ApiBeanDoc("作者")
    private User postUser;

    @ApiBeanDoc("发布时间")
    private Date cdate;
    @ApiBeanDoc("最后回复时间 仅对主题有效")
    private Date rdate;

    @ApiBeanDoc("是否精华")
    private boolean essence;
    @ApiBeanDoc("加精时间")
    private Date essenceDate;
    @ApiBeanDoc("是否设置为精选")
    private boolean choiceness;

    @ApiBeanDoc("是否隐藏")
    private boolean hide;

    @ApiBeanDoc("楼层置顶")
    private boolean topFloor;

    /**
     * compare takes element 0 of this list, so any topic being compared needs at least one entry
     * here with a non-null cdate.
     */
    @ApiBeanDoc("具体回复")
    private List<Topic> followedReplies;

    @ApiBeanDoc("是否只有公版版主可见/暂时无用")
    private boolean ut;
    @ApiBeanDoc("是否为顶部通知")
    private boolean snackBar;

    private String shopData;

    /** 对于主题列表,最热门的帖子  */
    @ApiBeanDoc("最热回帖")
    private Topic hotTopic;
    @ApiBeanDoc("最后操作")
    private String lastOp;
    /** 帖子的语音时长/语音帖有效 */
    @ApiBeanDoc("语音时长/语音帖有效")
    private long Speech;

    /** 0表示未审核 1表示审核通过 2表示未通过
     * null 表示不需要审核
     */
    @ApiBeanDoc("审核是否通过 null表示不需要审核 0表示未审核 1表示审核通过 2表示未通过")
    private Integer examineState;

    @ApiBeanDoc("报名开始/仅在是报名帖时有效")
    private Date bdate;
    @ApiBeanDoc("报名结束/仅在是报名帖时有效")
    private Date edate;
    @ApiBeanDoc("是否设置为话题")
    private boolean gambit;
    @ApiBeanDoc("置顶有效期:null 表示没有置顶")
    private Date topDate;
    @ApiBeanDoc("版主设置置顶操作的时间")
    private Date initialTopDate;
    @ApiBeanDoc("投票结束时间")
    private Date vedate;
    @ApiBeanDoc("话题关注的人数")
    private int gambitCount;
    @ApiBeanDoc("收藏数量")
    private long collectCount;


    /**
     * Nothing in this class keeps this serialized form in step with voteOptions; each is set on
     * its own.
     */
    @ApiBeanDoc("投票选择/帖子类型为投票帖才有效/List<VoteOption>序列化" )
    private String voteOption;
    @ApiBeanDoc("投票总人数")
    private int voteOptionCount;

    /**
     * 语音帖存储地址/语音帖有效
     */
    @ApiBeanDoc("储存地址/语音帖有效")
    private String stockpileLocation;

    /**
     * 到期时间/语音帖有效
     */
    @ApiBeanDoc("到期时间/语音帖有效")
    private Date stockpilePeriod;

    /**
     * Exposed through isRead and setRead, so getter-based bean tools see the property as read
     * rather than topicRead.
     */
    @ApiBeanDoc("是否已读")
    private boolean topicRead;

    /**
     * Per-viewer state consulted by isNeedPlay and isNeedReply; when it is null, both checks
     * report the requirement as still pending.
     */
    @ApiBeanDoc("帖子用户状态")
    private UserTopicState state;

    @ApiBeanDoc("帖子类型")
    private TopicType topicType;

    @ApiBeanDoc("查看价格")
    private int price;

    @ApiBeanDoc("是否需要打赏")
    private boolean play;
    @ApiBeanDoc("评论总人数")
    private int playCount;

    @ApiBeanDoc("是否需要评论")
    private boolean reply;
    @ApiBeanDoc("是否仅发帖人和管理员能看到")
    private boolean lookByAdmin;
    @ApiBeanDoc("是否禁止回复")
    private boolean notReply;

    @ApiBeanDoc("是否会员可见")
    private boolean memberOnly;

    private Advert advert;

    @ApiBeanDoc("是否申请精华状态")
    private boolean preEssence;

    @ApiBeanDoc("加精时间")
    private Date applyEssenceDate;

    @ApiBeanDoc("是否申请置顶状态")
    private boolean preTop;

    @ApiBeanDoc("置顶有效期:null 表示没有置顶")
    private Date applyTopDate;

    @ApiBeanDoc("删除原因:管理员删除有效")
    private String deleteReason;

    @ApiBeanDoc("删除时间")
    private Date deleteDate;

    /**
     * Readable only inside the class through the private isPushed; once it is true, shouldPush
     * always returns false.
     */
    private boolean pushed;

    @ApiBeanDoc("新版回帖")
    private boolean reply_new;

    @ApiBeanDoc("评论最热的用户:页面使用")
    private User hotUser;

    /**
     * 回复的用户:回复列表中使用
     */
    @ApiBeanDoc("回复的用户:回复列表中使用")
    private User targetUser;

    @ApiBeanDoc("投票项")
    private List<VoteOption> voteOptions;

    @ApiBeanDoc("报名人数/仅在是报名帖时有效")
    private int applySize;

    private boolean vs;

    /**
     * Replaces content in place for deleted posts, so the original body is lost from this object;
     * a null or NORMAL deleteType leaves content untouched. Example: description D with reason R
     * gives content D, a newline, then R; an empty reason leaves just D.
     */
    public void applyDeleteContent() {
        if (deleteType == null)
            return;
        if (deleteType == TopicDeleteType.NORMAL)
            return;

        setContent(deleteType.getDescription());
        if (!Fusion.isEmpty(deleteReason))
            setContent(getContent() + "\n" + deleteReason);
    }

    /**
     * True only when the topic requires play and the viewer has not done it yet. A false play flag
     * gives false, a null state gives true, and otherwise the result is the inverse of
     * state.isPlay().
     */
    public boolean isNeedPlay() {
        if (!play)
            return false;
        if (state == null)
            return true;
        return !state.isPlay();
    }

    /**
     * Same shape as isNeedPlay but for replies. A false reply flag gives false, a null state gives
     * true, and otherwise the result is the inverse of state.isReplyed().
     */
    public boolean isNeedReply() {
        if (!reply)
            return false;
        if (state == null)
            return true;
        return !state.isReplyed();
    }


    /**
     * Returns the stored abstr when Fusion.isEmpty reports it non-empty. Otherwise it derives an
     * abstract from content with limit 100 on every call, without caching it back into abstr.
     */
    public String getAbstr() {
        if (!Fusion.isEmpty(abstr))
            return abstr;
        return Fusion.getAbstract(content, 100);
    }

    public void setAbstr(String abstr) {
        this.abstr = abstr;
    }

    /**
     * Editable only while tid is not -1, cdate is set, and fewer than 86,400,000 ms (24 hours)
     * have passed since cdate. Example: a post created 23 hours ago gives 82,800,000 < 86,400,000,
     * so true; at exactly 24 hours it is false.
     */
    public boolean isCanEdit() {
        return tid != -1 && cdate != null && (System.currentTimeMillis() - cdate.getTime()) < 24 * 60 * 60 * 1000L;
    }

    public Advert getAdvert() {
        return advert;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    public Date getApplyEssenceDate() {
        return applyEssenceDate;
    }

    public void setApplyEssenceDate(Date applyEssenceDate) {
        this.applyEssenceDate = applyEssenceDate;
    }

    public int getApplySize() {
        return applySize;
    }

    public void setApplySize(int applySize) {
        this.applySize = applySize;
    }

    public Date getApplyTopDate() {
        return applyTopDate;
    }

    public void setApplyTopDate(Date applyTopDate) {
        this.applyTopDate = applyTopDate;
    }

    public Date getBdate() {
        return bdate;
    }

    public void setBdate(Date bdate) {
        this.bdate = bdate;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Date getCdate() {
        return cdate;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a comma-separated status line for display from the author's nickname, the reply and
     * view counts and the relative post time. It returns an empty string when postUser is null,
     * since the nickname is always part of the text.
     */
    public String getContentViewData() {
        if (getPostUser() == null)
            return "";

        StringBuilder sb = new StringBuilder();

        // A null deleteType also differs from NORMAL here, so it gets the deleted prefix as well.
        if (deleteType != TopicDeleteType.NORMAL) {
            sb.append("已删除");
            sb.append(",");
        }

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

        // The trailing last-reply part appears only when hotTopic and its author are both present;
        // its time is formatted from hotTopic's cdate, not this topic's rdate.
        if (hotTopic != null && hotTopic.getPostUser() != null) {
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

    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public void setDeleteReason(String deleteReason) {
        this.deleteReason = deleteReason;
    }

    public TopicDeleteType getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(TopicDeleteType deleteType) {
        this.deleteType = deleteType;
    }

    public Date getEdate() {
        return edate;
    }

    public void setEdate(Date edate) {
        this.edate = edate;
    }

    public Date getEssenceDate() {
        return essenceDate;
    }

    public void setEssenceDate(Date essenceDate) {
        this.essenceDate = essenceDate;
    }

    public Integer getExamineState() {
        return examineState;
    }

    public void setExamineState(Integer examineState) {
        this.examineState = examineState;
    }

    /**
     * Prefers the attached Section's id over the fid field, so once a section is set the field
     * value is ignored.
     */
    public int getFid() {
        return section == null ? fid : section.getId();
    }

    /**
     * Writes into section, creating a blank Section when none exists, and leaves the fid field
     * unchanged; getFid then reads the value back from section.
     */
    public void setFid(int fid) {
        if (section == null)
            section = new Section();
        section.setId(fid);
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    private boolean isPushed() {
        return pushed;
    }

    public List<Topic> getFollowedReplies() {
        return followedReplies;
    }

    public void setFollowedReplies(List<Topic> followedReplies) {
        this.followedReplies = followedReplies;
    }

    public int getGambitCount() {
        return gambitCount;
    }

    public void setGambitCount(int gambitCount) {
        this.gambitCount = gambitCount;
    }

    public float getHot() {
        return hot;
    }

    public void setHot(float hot) {
        this.hot = hot;
    }

    public Topic getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(Topic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public User getHotUser() {
        return hotUser;
    }

    public void setHotUser(User hotUser) {
        this.hotUser = hotUser;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getInitialTopDate() {
        return initialTopDate;
    }

    public void setInitialTopDate(Date initialTopDate) {
        this.initialTopDate = initialTopDate;
    }

    public String getLastOp() {
        return lastOp;
    }

    public void setLastOp(String lastOp) {
        this.lastOp = lastOp;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public User getPostUser() {
        return postUser;
    }

    public void setPostUser(User postUser) {
        this.postUser = postUser;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Date getRdate() {
        return rdate;
    }

    public void setRdate(Date rdate) {
        this.rdate = rdate;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getRfloor() {
        return rfloor;
    }

    /**
     * Private, so within this class only packNew writes rfloor.
     */
    private void setRfloor(int rfloor) {
        this.rfloor = rfloor;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public String getShopData() {
        return shopData;
    }

    public void setShopData(String shopData) {
        this.shopData = shopData;
    }

    /**
     * setSname changes only the field, so while a section is attached a newly set name is not what
     * this returns.
     */
    public String getSname() {
        return section == null ? sname : section.getTitle();
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public long getSpeech() {
        return Speech;
    }

    public void setSpeech(long speech) {
        Speech = speech;
    }

    public UserTopicState getState() {
        return state;
    }

    public void setState(UserTopicState state) {
        this.state = state;
    }

    public String getStockpileLocation() {
        return stockpileLocation;
    }

    public void setStockpileLocation(String stockpileLocation) {
        this.stockpileLocation = stockpileLocation;
    }

    public Date getStockpilePeriod() {
        return stockpilePeriod;
    }

    public void setStockpilePeriod(Date stockpilePeriod) {
        this.stockpilePeriod = stockpilePeriod;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public Date getTopDate() {
        return topDate;
    }

    public void setTopDate(Date topDate) {
        this.topDate = topDate;
    }

    public TopicType getTopicType() {
        return topicType;
    }

    public void setTopicType(TopicType topicType) {
        this.topicType = topicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTraffic() {
        return traffic;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public Date getVedate() {
        return vedate;
    }

    public void setVedate(Date vedate) {
        this.vedate = vedate;
    }

    public String getVoteOption() {
        return voteOption;
    }

    public void setVoteOption(String voteOption) {
        this.voteOption = voteOption;
    }

    public int getVoteOptionCount() {
        return voteOptionCount;
    }

    public void setVoteOptionCount(int voteOptionCount) {
        this.voteOptionCount = voteOptionCount;
    }

    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOption> voteOptions) {
        this.voteOptions = voteOptions;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public boolean isChoiceness() {
        return choiceness;
    }

    public void setChoiceness(boolean choiceness) {
        this.choiceness = choiceness;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isGambit() {
        return gambit;
    }

    public void setGambit(boolean gambit) {
        this.gambit = gambit;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isLookByAdmin() {
        return lookByAdmin;
    }

    public void setLookByAdmin(boolean lookByAdmin) {
        this.lookByAdmin = lookByAdmin;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public void setMemberOnly(boolean memberOnly) {
        this.memberOnly = memberOnly;
    }

    public boolean isNotReply() {
        return notReply;
    }

    public void setNotReply(boolean notReply) {
        this.notReply = notReply;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isPreEssence() {
        return preEssence;
    }

    public void setPreEssence(boolean preEssence) {
        this.preEssence = preEssence;
    }

    public boolean isPreTop() {
        return preTop;
    }

    public void setPreTop(boolean preTop) {
        this.preTop = preTop;
    }

    public void setPushed(boolean isPush) {
        this.pushed = isPush;
    }

    public boolean isRead() {
        return topicRead;
    }

    public void setRead(boolean topicRead) {
        this.topicRead = topicRead;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public boolean isReply_new() {
        return reply_new;
    }

    public void setReply_new(boolean reply_new) {
        this.reply_new = reply_new;
    }

    public boolean isSnackBar() {
        return snackBar;
    }

    public void setSnackBar(boolean snackBar) {
        this.snackBar = snackBar;
    }

    public boolean isTopFloor() {
        return topFloor;
    }

    public void setTopFloor(boolean topFloor) {
        this.topFloor = topFloor;
    }

    public boolean isUt() {
        return ut;
    }

    public void setUt(boolean ut) {
        this.ut = ut;
    }

    @Override
    public boolean isVs() {
        return vs;
    }

    @Override
    public void setVs(boolean vs) {
        this.vs = vs;
    }

    /**
     * Resets a newly created post to its starting values: vs on, NORMAL delete state, not essence,
     * floor 1 and rfloor 0. Every other field, including counters and dates, is left as it was.
     */
    public void packNew() {
        setVs(true);
        setDeleteType(TopicDeleteType.NORMAL);
        setEssence(false);

        setFloor(1);
        setRfloor(0);
    }

    /**
     * Returns true when the topic has not been pushed yet and at least two of replies, traffic and
     * zan each strictly exceed ForumConfig.HOT_TOPIC_TRAFFIC. The three booleans cover the three
     * possible pairs. Example with threshold T: replies T+1, zan T+1 and traffic 0 make zc true,
     * so the result is true, while a count equal to T satisfies no pair.
     */
    public boolean shouldPush() {
        boolean bc = getReplies() > ForumConfig.HOT_TOPIC_TRAFFIC && getTraffic() > ForumConfig.HOT_TOPIC_TRAFFIC;
        boolean cb = getZan() > ForumConfig.HOT_TOPIC_TRAFFIC && getTraffic() > ForumConfig.HOT_TOPIC_TRAFFIC;
        boolean zc = getZan() > ForumConfig.HOT_TOPIC_TRAFFIC && getReplies() > ForumConfig.HOT_TOPIC_TRAFFIC;

        return !isPushed() && (bc || cb || zc);
    }

    @Override
    public <T extends IVSBased> void updateFrom(T based) {

    }

    public Topic() {}

    /**
     * Orders two topics by the cdate of the first entry in their followedReplies, earliest first,
     * without reading this instance's fields. Each argument needs a non-empty followedReplies
     * whose first entry has a non-null cdate.
     */
    @Override
    public int compare(Topic o1, Topic o2) {
        Topic t1 = o1.getFollowedReplies().get(0);
        Topic t2 = o2.getFollowedReplies().get(0);
        return t1.getCdate().compareTo(t2.getCdate());
    }

    /**
     * Sets only title, memberOnly and content; every other field keeps its Java default of null, 0
     * or false. That includes deleteType, which stays null until packNew or setDeleteType sets it.
     */
    public Topic(String title, boolean memberOnly, String Content) {
        this.title = title;
        this.memberOnly = memberOnly;
        this.content = Content;
    }

}
