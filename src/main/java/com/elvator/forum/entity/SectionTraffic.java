/*
 * Holds a visit tally for one user in one section, keeping the Section reference, its name and a
 * running count.
 */
package com.elvator.forum.entity;

import com.mm.apidoc.ApiBeanDoc;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
@ApiBeanDoc("小分区浏览")
public class SectionTraffic {
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("板块")
    private Section section;
    @ApiBeanDoc("板块名称")
    private String sname;
    @ApiBeanDoc("操作用户的id")
    private int uid;
    @ApiBeanDoc("创建时间")
    private Date cdate;
    @ApiBeanDoc("访问次数")
    private long count;
}
