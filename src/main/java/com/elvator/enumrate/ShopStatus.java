/*
 * Enum of shop review states with a Chinese label and style name; the four constants and their
 * values mirror IntentStatus and RecruitStatus.
 */
package com.elvator.enumrate;

public enum ShopStatus {

    REVIEWING("审核中", "warning"),
    VALID("审核通过", "primary"),
    REJECT("审核失败", "danger"),
    CLOSED("已关闭", "secondary");

    private final String description, css;

    ShopStatus(String description, String css) {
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
