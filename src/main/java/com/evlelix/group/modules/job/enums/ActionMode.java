/*
 * Lists the modes a screen can open in; only NEW and UPDATE count as editing.
 */
package com.evlelix.group.modules.job.enums;

public enum ActionMode {
    NEW("新建"),
    UPDATE("修改"),
    CHECK("查看"),
    OTHERCHECK("别人查看"),
    RECORDCHECK("记录查看");


    ActionMode(String str) {
    }

    public boolean isEditing() {
        return this == NEW || this == UPDATE;
    }

}
