/*
 * Response bean for a tool lookup. Besides the code and result kept by ApiResponse, it carries
 * four int counters, documented as uses so far this month, monthly cap, minimum level and points
 * per use.
 */
package com.elvator.response;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.apidoc.ApiResponseDoc;
import com.mm.response.ApiResponse;

@ApiResponseDoc(value = "工具查询返回")
public class ToolResponse extends ApiResponse {

    @ApiBeanDoc(value = "本月已经使用次数")
    private int currentUse;

    @ApiBeanDoc(value = "每月最多使用次数")
    private int maxUse;

    @ApiBeanDoc(value = "最低使用等级")
    private int limitLevel;

    @ApiBeanDoc(value = "每次使用需要的积分")
    private int pionts;

    /**
     * The only constructor takes just code and result, so all four counters stay 0 until their
     * setters are called.
     */
    public ToolResponse(int code, String result) {
        super(code, result);
    }

    public int getCurrentUse() {
        return currentUse;
    }

    public void setCurrentUse(int currentUse) {
        this.currentUse = currentUse;
    }

    public int getMaxUse() {
        return maxUse;
    }

    public void setMaxUse(int maxUse) {
        this.maxUse = maxUse;
    }

    public int getLimitLevel() {
        return limitLevel;
    }

    public void setLimitLevel(int limitLevel) {
        this.limitLevel = limitLevel;
    }

    public int getPionts() {
        return pionts;
    }

    public void setPionts(int pionts) {
        this.pionts = pionts;
    }

}
