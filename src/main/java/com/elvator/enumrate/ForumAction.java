/*
 * Enum of moderation actions, each paired with a Chinese label and a CSS class; every class is
 * either label-danger or label-warning, so callers can style an action by severity straight from
 * getCss.
 */
package com.elvator.enumrate;

public enum ForumAction {

    FORBIDDEN("禁言", "label-danger"),

    DELTECONTENT("删帖", "label-danger"),

    TOP("置顶", "label-warning"),

    TRANSFER("转移", "label-warning"),

    ESSENCE("设置精华", "label-warning"),

    EDITONTENT("编辑", "label-danger"),

    RECOVERYTOPIC("恢复", "label-warning"),

    EXAMINE("审核通过", "label-warning"),

    MERGETOPIC("合并帖子",  "label-warning");


    private final String description, css;

    ForumAction(String description, String css) {
        this.description = description;
        this.css = css;
    }

    public String getCss() {
        return css;
    }

    public String getDescription() {
        return description;
    }

}
