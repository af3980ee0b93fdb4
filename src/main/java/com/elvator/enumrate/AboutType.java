/*
 * Enum of about-page entries, each holding a fixed Chinese label returned by getDescription.
 */
package com.elvator.enumrate;

public enum AboutType {

    version_info("版本信息"),

    produce_info("功能介绍"),

    relief_info("免责声明"),

    feedback_info("建议反馈"),

    privacy_policy("隐私政策");

    private String description;

    AboutType(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

}
