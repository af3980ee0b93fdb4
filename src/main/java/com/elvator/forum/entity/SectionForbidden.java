/*
 * Holds one posting ban on a user within a section, with its reason, expiry vdate, remark, the
 * operator who applied it and its creation time.
 */
package com.elvator.forum.entity;

import com.elvator.group.entity.User;
import com.mm.apidoc.ApiBeanDoc;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

@Getter
@Setter
@ApiBeanDoc("小分区黑名单:禁言")
public class SectionForbidden implements Serializable {
    /**
     * As long as this fixed value stays unchanged, serialized instances stay compatible even after
     * the class is edited.
     */
    private static final long serialVersionUID = -4605894769270295168L;
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("被禁言的用户")
    private User user;
    @ApiBeanDoc("小板块ID")
    private int fid;
    @ApiBeanDoc("最后原因")
    private TopicReason reason;
    @ApiBeanDoc("有效期")
    private Date vdate;
    @ApiBeanDoc("备注")
    private String remark;
    @ApiBeanDoc("处理人员")
    private User op;
    private Date cdate;
}
