/*
 * Holds the user tag kinds, each with a label and a css string that is returned unchanged by
 * getCss.
 */
package com.elvator.enumrate;

/**
 * 用户标签
 */

public enum UserTag {
    AGENT("示例客服代理", "primary"),
    ENGINEER("示例工程师", "warning"),
    AFTERSALE("示例售后", "danger"),
    DISTRIBUTOR("示例经销商", "success");

    private final String description;
    private final String css;

    UserTag(String description, String css) {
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
