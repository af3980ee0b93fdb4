/*
 * Records one user's request about a Section with its time and validity flag, and holds the kind
 * of request as a SectionDeleteType enum.
 */
package com.elvator.forum.entity;

import com.elvator.enumrate.SectionDeleteType;
import com.elvator.group.entity.User;
import com.mm.apidoc.ApiBeanDoc;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@ApiBeanDoc("小分区申请")
@Getter
@Setter
public class SectionApplicant {
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("小板块")
    private Section section;
    @ApiBeanDoc("申请的用户")
    private User user;
    @ApiBeanDoc("时间")
    private Date cdate;
    @ApiBeanDoc("0:申请关闭,1:申请恢复,2:申请删除")
    private SectionDeleteType deleteType;
    private boolean vs;
}
