/*
 * Enum of tools, each holding a label plus three fixed integers (score, max and level) that are
 * read back through plain getters.
 */
package com.elvator.enumrate;

public enum Tool {
    /**
     * 加精
     */
    ESSENCE("申请加精", 50, 3, 5),

    /**
     * 置顶
     */
    TOP("申请置顶", 500, 3, 5),

    /**
     * 解禁
     */
    UNFORBIDDEN("解禁", 500, 5, 7),

    /**
     * 补签
     */
    SIGN("补签", 20, 3, 5);

    //积分、上限、等级
    private final int score, max, level;

    //名称
    private final String description;

    /**
     * Arguments map in order to description, score, max and level, so ESSENCE with 50, 3, 5 gets
     * score 50, max 3 and level 5; swapping the integers in a constant silently changes its
     * meaning.
     */
    Tool(String description, int score, int max, int level) {
        this.description = description;
        this.score = score;
        this.max = max;
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public int getMax() {
        return max;
    }

    public int getScore() {
        return score;
    }

    /**
     * Nested enum with the same first eight constants, labels and CSS classes as the top-level
     * TopicAction, minus ATTENTION and VOTE. It is a separate type, Tool.TopicAction, so its
     * values are not interchangeable with the top-level enum's in comparisons or switches.
     */
    public enum TopicAction {

        //浏览量
        VISIT("浏览", "label-default"),

        //帖子收藏数+1
        FAVOUR("收藏", "label-warning"),

        //帖子获赞+1
        ZAN("点赞", "label-warning"),

        //帖子获赏+1
        REWARD("打赏", "label-danger"),

        //帖子被举报+1
        REPORT("举报", "label-danger"),

        //新增帖子
        NEW("发帖", "label-warning"),

        //新增回复
        REPLY("回复", "label-warning"),

        //申请报名
        APPLY("报名", "label-default");

        private final String description, css;

        TopicAction(String description, String css) {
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
}
