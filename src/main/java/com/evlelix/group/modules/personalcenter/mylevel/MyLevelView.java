/*
 * Callbacks the my-level presenter invokes on the main thread; onResult, inherited from
 * ResultCallback, is how the presenter hands itself over.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMission;
import com.evlelix.group.modules.personalcenter.ResultCallback;

import java.util.List;

public interface MyLevelView extends ResultCallback<MyLevelPresenter> {

    void showUser(User user);

    void showSignInLog(UserLog userLog);

    void showMessage(String message);

    void setLoading(boolean isLoading);

    void showError(String tips);

    /**
     * Receives null when the repository reports error code 700.
     */
    void showMissions(List<UserMission> userMissions);
}
