/*
 * Turns typed text into a floor number and warns if it is above the activity's floor count.
 * Otherwise it asks the activity's presenter to load the page holding that floor.
 */
package com.evlelix.group.modules.Forum.plate;

import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.callback.StringCallback;
import com.evlelix.group.toast.ToastUtils;

class FloorInputHandler implements StringCallback {
    final OldThemeContentActivity activity;

    FloorInputHandler(OldThemeContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String input) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it.
        int floor = Integer.parseInt(input);
        if (floor > activity.floor) {
            ToastUtils.showWarning("最多可输入" + activity.floor + "楼");
            return;
        }
        int page = GroupUtils.getPageCount(floor);
        activity.presenter.loadPageAt(page, floor);
    }

}
