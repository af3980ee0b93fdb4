/*
 * Holds one recognized sentence: its start and end time, whether it is final, and an optional
 * RasrResult. getText and getScore read through that result and return null or 0.0 when it is
 * absent.
 */
package com.evlelix.group.common.rasr.bean;

public class RasrSentence {

    /*
     * sentence的结束时间
     */
    private int endTime;

    /*
     * sentence的识别结果
     */
    private RasrResult result;

    /*
     * sentence是否为终态识别结果
     */
    private boolean isFinal;

    /*
     *  sentence的起始时间
     */
    private int startTime;

    /**
     * Sets no result, so getText returns null and getScore returns 0.0 until setResult is called.
     */
    public RasrSentence(boolean isFinal, int startTime, int endTime) {
        this.isFinal = isFinal;
        this.startTime = startTime;
        this.endTime = endTime;

    }

    public RasrSentence() {
    }

    public int getEndTime() {
        return endTime;
    }

    public RasrResult getResult() {
        return result;
    }

    /**
     * A returned 0.0 cannot be told apart from a real zero score; check getResult for null when
     * that matters.
     */
    public double getScore() {
        if (null != result) {
            return result.getScore();
        }
        return 0.0;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getText() {
        if (null != result) {
            return result.getText();
        }
        return null;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    public void setResult(RasrResult result) {
        this.result = result;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

}
