/*
 * Enum of section close, resume and delete requests, each pairing a Chinese label with a label-*
 * style class returned by getCss.
 */
package com.elvator.enumrate;

public enum SectionDeleteType {

    CLOSE("申请关闭", "label-primary"),
    RESUME("申请恢复", "label-warning"),
    DELETE("申请删除", "label-danger");

    private final String description, css;

    SectionDeleteType(String description, String css) {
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
