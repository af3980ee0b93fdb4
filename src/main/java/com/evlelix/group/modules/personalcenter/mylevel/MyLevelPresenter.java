/*
 * Declares the my-level presenter's sign-in operations on top of the lifecycle methods it inherits
 * from Subscription.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import com.evlelix.group.modules.personalcenter.Subscription;

/**
 * 我的等级页面的Presenter接口
 */
public interface MyLevelPresenter extends Subscription {
    /**
     * 签到
     */
    void signIn();


    boolean canSignIn();
}
