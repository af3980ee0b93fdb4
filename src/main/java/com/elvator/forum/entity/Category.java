/*
 * Holds a top-level forum area with title, icon, order and validity flag, and implements IVSBased
 * so that flag can be set and editable fields copied.
 */
package com.elvator.forum.entity;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@ApiBeanDoc("大分区")
@Getter
@Setter
public class Category implements Serializable, IVSBased{
    @ApiBeanDoc("实体ID")
    private int id;
    @ApiBeanDoc("标题")
    private String title;
    @ApiBeanDoc("是否有效")
    private boolean vs;
    @ApiBeanDoc("顺序")
    private int zorder;
    @ApiBeanDoc("ICON地址")
    private String icon;

    @Override
    public void setVs(boolean vs) {
        this.vs = vs;
    }

    @Override
    public <T extends IVSBased> void updateFrom(T based) {
        if(based instanceof Category){
            Category n = (Category)based;
            this.setTitle(n.getTitle());
            this.setZorder(n.getZorder());
        }
    }
}
