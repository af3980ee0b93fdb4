/*
 * Enum of genders, each with a Chinese label and an image file name; SECRET reuses male.png.
 */
package com.elvator.enumrate;

/**
 * 性别
 */
public enum Gender {

    MALE("男性", "male.png"),

    FEMALE("女性", "female.png"),

    SECRET("保密", "male.png");

    private final String description, css;

    Gender(String description, String css) {
        this.description = description;
        this.css = css;
    }

    /**
     * Ordinal 0 gives MALE and 1 gives FEMALE; every other value, including 2, negatives and large
     * numbers, yields SECRET.
     */
    public static Gender fromInt(int g) {
        if (Gender.MALE.ordinal() == g) return Gender.MALE;
        else if (Gender.FEMALE.ordinal() == g) return Gender.FEMALE;
        else return Gender.SECRET;
    }

    public String getCss() {
        return css;
    }

    public String getDescription() {
        return description;
    }

}
