/*
 * After the server confirms an unblock, marks the target's cached friend relation as not
 * blacklisted, posts a SwitchEvent for that IM id with the blacklist flag false, shows a toast and
 * removes the row at the position captured when the request was made.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SwitchEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

class RemoveBlacklistCallback extends ResponseSubscriber<ApiResponse> {

    final UserRelation relation;
    final BaseQuickAdapter adapter;
    final int position;

    RemoveBlacklistCallback(BlacklistManageAdapter blacklistManageAdapter, Context context, UserRelation item, BaseQuickAdapter adapter, int position) {
        super(context);
        this.relation = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        String imId = relation.getTargetUser().getImId();
        // With no cached relation there is nothing to update, but the event is still posted and
        // the row still removed.
        FriendRelationShip ship = DMGroupApp.getFriendRelationMap().get(imId);
        if (ship != null) {
            ship.setBlackList(false);
            DMGroupApp.getFriendRelationMap().put(imId, ship);
        }
        RxBus.getInstance().postWithKey(SwitchEvent.class, new SwitchEvent(imId, false, null, null, null));
        ToastUtils.showError("解除黑名单成功");
        // The position is fixed at construction, so it must still point at this row when the
        // response arrives.
        adapter.remove(position);
    }
}
