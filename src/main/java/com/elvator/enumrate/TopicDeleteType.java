/*
 * Enum of topic deletion states (normal, or deleted by author, moderator or admin), each with a
 * Chinese label and a style name returned by getCss.
 */
package com.elvator.enumrate;

public enum TopicDeleteType {

    NORMAL("正常状态", "primary"),
    SELF_DELETE("作者删除", "secondary"),
    MODER_DELETE("版主删除", "warning"),
    ADMIN_DELETE("管理删除", "danger");

    private final String description, css;

    TopicDeleteType(String description, String css) {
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
