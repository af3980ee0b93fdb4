package com.evlelix.group.modules.Forum.plate;

/**
 *
 * 积分修改接口
 */

public interface SystemPointsInterface {

    /**
     * Callback pair for a points change: failure, or success with credits.
     */
    void onFailure();

    void onComplete(int credits);
}
