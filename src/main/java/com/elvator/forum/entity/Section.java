/*
 * Holds a sub-forum with its parent Category, moderators, flags marking special kinds of area, and
 * counters for posts, visits, heat and subscribers. It implements IVSBased so its validity flag
 * can be set and its editable settings copied from another Section. The statistics fields are
 * plain values with no logic in this class.
 */
package com.elvator.forum.entity;

import com.elvator.group.entity.User;
import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IFieldId;
import com.mm.persistence.IPinyin;
import com.mm.persistence.IVSBased;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@Getter
@Setter
@ApiBeanDoc("小分区")
public class Section implements Serializable, IVSBased, IPinyin, IFieldId {
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("标题")
    private String title;
    @ApiBeanDoc("描述")
    private String description;
    @ApiBeanDoc("版主")
    private User moderator;
    @ApiBeanDoc("副版主")
    private User mateModerator;
    @ApiBeanDoc("隶属大分区")
    private Category category;
    @ApiBeanDoc("是否有效")
    private boolean vs;
    @ApiBeanDoc("顺序")
    private int zorder;
    @ApiBeanDoc("拼音")
    private String py;
    @ApiBeanDoc("是否为话题区")
    private boolean gambit;
    @ApiBeanDoc("是否为自定义板块")
    private boolean custom;
    @ApiBeanDoc("是否禁止发布新帖")
    private boolean postForbidden;
    @ApiBeanDoc("是否为回收区")
    private boolean recycle;
    @ApiBeanDoc("是否为建议区")
    private boolean advise;
    @ApiBeanDoc("是否为反馈区")
    private boolean feedback;
    @ApiBeanDoc("帖子总数")
    private long count;
    @ApiBeanDoc("最新帖子时间")
    private Date lastTopicDate;
    @ApiBeanDoc("今日帖子数量")
    private int countToday;
    @ApiBeanDoc("热度")
    private int count24Hour;
    @ApiBeanDoc("活跃度")
    private int hot;
    @ApiBeanDoc("人气")
    private int popularity;
    @ApiBeanDoc("订阅总数")
    private int subscriberCount;
    @ApiBeanDoc("浏览总数")
    private long countVisit;
    @ApiBeanDoc("板块类型")
    private SectionType type;
    /**
     * These link the section to a blacklist entry and a subscription record, and unlike the other
     * fields they carry no ApiBeanDoc label.
     */
    private SectionForbidden forbidden;
    private SectionSubscriber subscriber;

    @Override
    public void setVs(boolean vs) {
        this.vs = vs;
    }

    /**
     * Returns true only for GQSC, ZHJY or QZZP, and returns false when type is null.
     */
    public boolean isSpecialType() {
        return this.type != null && (this.type == SectionType.GQSC || this.type == SectionType.ZHJY || this.type == SectionType.QZZP);
    }
    @Override
    public <T extends IVSBased> void updateFrom(T based) {
        if(based instanceof Section){
            Section n=(Section)based;
            this.setTitle(n.getTitle());
            this.setCategory(n.getCategory());
            this.setZorder(n.getZorder());
            this.setPostForbidden(n.isPostForbidden());
            this.setRecycle(n.isRecycle());
            this.setAdvise(n.isAdvise());
            this.setFeedback(n.isFeedback());
        }
    }
}
