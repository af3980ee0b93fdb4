/*
 * Handles the server reply to a friend-removal request. Codes 200 and 1002 count as success. On
 * success, the friend's row is dropped from the presenter's list, the friend's IM id is removed
 * from the app-wide relation map and passed to FriendManager, and a SwitchEvent is posted. Any
 * other code shows the server's result text, and a transport error shows a fixed failure message.
 */
package com.evlelix.group.modules.contacts;

import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SwitchEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.friend.FriendManager;
import com.mm.response.ApiResponse;

import rx.Subscriber;

class DeleteFriendSubscriber extends Subscriber<ApiResponse> {
    final UserRelation userRelation;
    final User user;
    final FriendPresenter presenter;

    DeleteFriendSubscriber(FriendPresenter friendPresenter, UserRelation userRelation, User user) {
        this.presenter = friendPresenter;
        this.userRelation = userRelation;
        this.user = user;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable t) {
        ToastUtils.showSuccessImmediate("删除好友失败，请稍后重试");
    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        if (apiResponse.getCode()==200||apiResponse.getCode()==1002){
            // indexOf relies on UserRelation equality. If the row is no longer in the list, for
            // example after a search replaced the data, no row is removed but the other cleanup
            // still runs.
            int i = this.presenter.adapter.getData().indexOf(this.userRelation);
            if (i >= 0) {
                this.presenter.adapter.remove(i);
            }
            DMGroupApp.getFriendRelationMap().remove(this.user.getImId());
            FriendManager.getInstance().onFriendRemoved(this.user.getImId());

            RxBus rxBus = RxBus.getInstance();
            // The event is posted under the SwitchEvent class key, so subscribers registered for
            // that key receive the removed friend's IM id.
            SwitchEvent switchEvent = new SwitchEvent(this.user.getImId(), null, null, true, true);
            rxBus.postWithKey(SwitchEvent.class, switchEvent);
            ToastUtils.showError("已删除好友");
        }else{
            ToastUtils.showSuccessImmediate(apiResponse.getResult());
        }

    }
}
