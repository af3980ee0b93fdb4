/*
 * Enum of review states, each with a Chinese label and a short style name returned by getCss; the
 * same four constants and values appear in RecruitStatus and ShopStatus.
 */
package com.elvator.enumrate;

public enum IntentStatus {

    REVIEWING("审核中", "warning"),
    VALID("审核通过", "primary"),
    REJECT("审核失败", "danger"),
    CLOSED("已关闭", "secondary");

    private final String description, css;

    IntentStatus(String description, String css) {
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
