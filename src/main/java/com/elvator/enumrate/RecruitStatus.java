/*
 * Enum of review states with a Chinese label and a short style name from getCss; its four
 * constants and values match IntentStatus and ShopStatus exactly.
 */
package com.elvator.enumrate;

public enum RecruitStatus {

    REVIEWING("审核中", "warning"),
    VALID("审核通过", "primary"),
    REJECT("审核失败", "danger"),
    CLOSED("已关闭", "secondary");

    private final String description, css;

    RecruitStatus(String description, String css) {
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
