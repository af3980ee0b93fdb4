package com.evlelix.group.modules.Forum.plate;

/**
 *
 * 积分修改接口
 */

public interface SystemPointsInterface {

    /**
     * Callback pair for a points change: failure, or success with Credits.
     */
    void getCompleteError();

    void getCompleteOk(int Credits);
}
