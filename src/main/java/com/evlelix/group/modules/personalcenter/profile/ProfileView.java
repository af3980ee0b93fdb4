/*
 * Callbacks the presenter invokes on the main thread to render the user, the check-in result,
 * loading state and messages; ResultCallback delivers the presenter.
 */
package com.evlelix.group.modules.personalcenter.profile;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.modules.personalcenter.ResultCallback;

public interface ProfileView extends ResultCallback<ProfilePresenter> {

    void showUser(User user);

    // 显示今日签到成功界面
    void showCheckIn(UserLog user);

    void showWarning(String message);

    void setLoading(boolean loading);

    void showError(String errMsg);

    void showSuccess(String message);
}
