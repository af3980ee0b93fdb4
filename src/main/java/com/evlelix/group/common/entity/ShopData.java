/*
 * Plain holder pairing a PushTag category with text content and two int ids, aid and uid; it has
 * no logic.
 */
package com.evlelix.group.common.entity;

public class ShopData {
    private int aid;
    private int uid;
    private String content;
    /**
     * Null until set; the enum supplies its display label through getDescription.
     */
    private PushTag tag;

    public int getAid() {
        return aid;
    }

    public String getContent() {
        return content;
    }

    public PushTag getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(PushTag tag) {
        this.tag = tag;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
