package com.evlelix.group.common.rasr.bean;

/**
 * The recognition result of one sentence (RasrSentence.result): its text and its confidence score.
 */
public class RasrResult {

    /*
     * 识别出的文本
     */
    private String text;

    /*
     * 识别结果的置信度
     */
    private double score;

    public RasrResult() {
    }

    public String getText() {
        return text;
    }

    public double getScore() {
        return score;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
