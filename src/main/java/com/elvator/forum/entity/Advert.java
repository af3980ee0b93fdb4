/*
 * Holds one advert with its time window, validity flag and placement strings. getPosList uses the
 * advert's type to choose which placement string to read, and Lombok @Data supplies accessors,
 * equals and hashCode over all fields.
 */
package com.elvator.forum.entity;

import com.elvator.enumrate.AdvertType;
import com.mm.apidoc.ApiBeanDoc;
import com.elvator.support.Fusion;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiBeanDoc("广告")
@Data
public class Advert implements Serializable{
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("广告标题")
    private String title;
    @ApiBeanDoc("广告打开方式")
    private int style;
    @ApiBeanDoc("广告类型")
    private AdvertType type;
    @ApiBeanDoc("板块展示位置，null表示所有板块，否则为各个Category的ID的集合")
    private String section_pos;
    @ApiBeanDoc("帖子展示位置-主楼，沙发，板凳，地板")
    private String topic_pos;
    @ApiBeanDoc("创建时间")
    private Date cdate;
    @ApiBeanDoc("是否有效")
    private boolean vs;
    @ApiBeanDoc("帖子的ID")
    private int tid;
    @ApiBeanDoc("位置")
    private int zindex;
    @ApiBeanDoc("广告开始时间")
    private Date beginDate;
    @ApiBeanDoc("广告结束时间")
    private Date endDate;

    /**
     * Only the section type reads section_pos. Every other type, including a null type, falls
     * through to topic_pos, and Fusion.getList converts the chosen string into a list of integers.
     */
    public List<Integer> getPosList(){
        if(type == AdvertType.section){
            return Fusion.getList(section_pos, Integer.class);
        }else{
            return Fusion.getList(topic_pos, Integer.class);
        }
    }

}
