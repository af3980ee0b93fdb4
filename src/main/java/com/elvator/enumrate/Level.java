/*
 * Enum of user levels in ascending order; each level holds a title and a score limit, and several
 * title pairs repeat, so adjacent levels can share a title.
 */
package com.elvator.enumrate;

/**
 * 等级
 */
public enum Level {

    Lv0("", 0),

    Lv1("弟子", 0),

    Lv2("弟子", 101),

    Lv3("新秀", 501),

    Lv4("新秀", 1001),

    Lv5("少侠", 2501),

    Lv6("少侠", 5001),

    Lv7("大侠", 8001),

    Lv8("大侠", 12001),

    Lv9("豪侠", 60001),

    Lv10("豪侠", 120001),

    Lv11("高人", 600001),

    Lv12("高人", 1200001),

    Lv13("宗师", 6000001),

    Lv14("宗师", 12000001),

    Lv15("掌门", 60000001),

    Lv16("掌门", 120000001),

    Lv17("盟主", 600000001),

    Lv18("无敌", 1200000001);

    private final int limit;
    private final String description;

    Level(String description, int limit) {
        this.limit = limit;
        this.description = description;
    }

    /**
     * Walks the levels in order, keeping the last one whose limit is below the score. Lv1 has the
     * same limit as Lv0 and replaces it, so Lv0 is never returned. For score 0 or any negative
     * score the result is 1. A score equal to a limit stays one level lower: 101 gives 1 and 102
     * gives 2. Scores above 1200000001 give 18.
     */
    public static int getLevelFromExp(int score) {
        Level result = Level.Lv1;
        for (Level levelInfo : Level.values()) {
            if (levelInfo.getLimit() >= score)
                break;
            else result = levelInfo;
        }
        return result.ordinal();
    }


    /**
     * Levels above 18 are clamped to Lv18's limit; 5 gives 2501, and negative values match no
     * ordinal and return 0.
     */
    public static int getLimitByLevel(int level) {
        if (level > Lv18.ordinal()) {
            return Lv18.getLimit();
        } else {
            for (Level level1 : Level.values()) {
                if (level1.ordinal() == level) return level1.getLimit();
            }
        }
        return 0;
    }

    /**
     * Uses the same walk as getLevelFromExp but returns the title; for example 600 stops at Lv3
     * and gives 新秀.
     */
    public static String getTitleFromExp(int score) {
        Level result = Level.Lv1;
        for (Level levelInfo : Level.values()) {
            if (levelInfo.getLimit() >= score)
                break;
            else result = levelInfo;
        }
        return result.getDescription();
    }

    public String getDescription() {
        return description;
    }

    public int getLimit() {
        return limit;
    }
}
