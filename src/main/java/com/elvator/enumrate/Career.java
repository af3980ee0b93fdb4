/*
 * Enum of careers, each with a Chinese label.
 */
package com.elvator.enumrate;

public enum Career {

    SECRET("保密"),

    MASSAGE("按摩行业"),

    SALE("销售行业"),

    TELLER("占卜行业"),

    OTHER("其他行业");

    private final String description;


    Career(String description) {
        this.description = description;
    }

    /**
     * Maps an ordinal to its constant, e.g. 1 gives MASSAGE; any value outside 0 to 4, such as -1
     * or 9, falls back to OTHER rather than throwing.
     */
    public static Career fromInt(int c) {
        for (Career e : Career.values()) {
            if (e.ordinal() == c)
                return e;
        }
        return OTHER;
    }

    public String getDescription() {
        return description;
    }
}
