/*
 * Ranks user roles by their order of declaration, from USER up to SADMIN. Each role has a label
 * and a css string.
 */
package com.elvator.enumrate;

/**
 * 用户类型，分：普通用户，副版主，版主，普通管理员，超级管理员
 */

public enum UserType {
    USER("用户", "primary"),
    VICEMODERATOR("副版主", "warning"),
    MODERATOR("版主", "danger"),
    ADMIN("管理员", "success"),
    SADMIN("超管", "success");

    private final String description;
    private final String css;

    UserType(String description, String css) {
        this.description = description;
        this.css = css;
    }

    public String getCss() {
        return css;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Grants access when the requester is a UserType declared at or after this one.
     * MODERATOR.isGranted(ADMIN) is true, ADMIN.isGranted(MODERATOR) is false, and a null or
     * non-UserType requester gets false. Reordering the constants changes who is granted.
     */
    public boolean isGranted(Object requester) {
        return requester instanceof UserType && ((UserType) requester).compareTo(this) >= 0;
    }
}
