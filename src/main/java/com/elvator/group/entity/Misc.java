/*
 * Stores one titled, typed text value and offers two readers that fall back to a default given by
 * the caller: optInt parses note as an int, and optString returns note unless it is null.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.MiscType;
import com.mm.apidoc.ApiBeanDoc;

import java.io.Serializable;

@ApiBeanDoc("更新实体")
public class Misc implements Serializable {
    @ApiBeanDoc("实体ID")
    private int id;

    @ApiBeanDoc("标题")
    private String title;

    @ApiBeanDoc("内容")
    private String note;

    @ApiBeanDoc("类型,自定义")
    private MiscType type;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(MiscType type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public MiscType getType() {
        return type;
    }

    /**
     * Any exception from parsing returns optValue. A null note, "4x", or " 42" with a space all
     * yield the default, while "42" yields 42.
     */
    public int optInt(int optValue){
        int value = optValue;
        try{
            value = Integer.parseInt(note);
        }catch (Exception e){}
        return value;
    }

    /**
     * An empty note is not null, so it is returned as is.
     */
    public String optString(String optValue){
        return (null != note) ? note : optValue;
    }
}
