/*
 * Modes in which a record is handled, each with a display label. showNextIcon is true only for NEW
 * and UPDATE.
 */
package com.evlelix.group.modules.job.enumrate;

public enum BeanOperate {
    NEW("新建"),
    UPDATE("修改"),
    CHECK("查看"),
    OTHERCHECK("别人查看"),
    RECORDCHECK("记录查看");
    private String des;

    BeanOperate(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    /**
     * Changes the label on the shared enum constant, which every user of that constant then sees.
     */
    public void setDes(String des) {
        this.des = des;
    }

    public boolean showNextIcon() {
        return this == NEW || this == UPDATE;
    }
}
