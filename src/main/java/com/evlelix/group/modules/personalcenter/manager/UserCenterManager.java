package com.evlelix.group.modules.personalcenter.manager;

import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.core.event.model.FriendRequestEvent;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.mm.response.QueryResponse;

import rx.Subscriber;

/**
 * 个人中心数据：the signed-in user's profile and the number of friend requests still untreated.
 * One shared instance per process.
 */
public class UserCenterManager {

    private static final UserCenterManager INSTANCE = new UserCenterManager();

    public static UserCenterManager getInstance() {
        return INSTANCE;
    }

    private UserCenterManager() {
    }

    /**
     * The untreated friend requests, as UserRepository keeps them for the friend list badge.
     */
    public int getFriendRequestCount() {
        return UserRepository.getInstance().getIndex();
    }

    /**
     * Reloads the profile and the friend request count. A visitor has neither, so nothing is sent.
     * A new count is posted as a FriendRequestEvent.
     */
    public void refresh() {
        String token = GroupUtils.getStoredToken();
        if (Fusion.isEmpty(token) || DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
            return;
        }
        HttpMethods.getInstance().refreshUserProfile(token);
        HttpMethods.getInstance().queryFriendApplicants(new Subscriber<QueryResponse<UserFriendApplicant>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(QueryResponse<UserFriendApplicant> response) {
                // 700 is the server's "no records".
                int count;
                if (response.getCode() == 200) {
                    count = response.getPage() != null ? response.getPage().getTotal()
                            : (response.getItems() == null ? 0 : response.getItems().size());
                } else if (response.getCode() == 700) {
                    count = 0;
                } else {
                    return;
                }
                UserRepository.getInstance().setIndex(count);
                RxBus.getInstance().postWithKey(FriendRequestEvent.class, new FriendRequestEvent());
            }
        }, token, 1, CriteriaUtil.eq("status", UserFriendApplicantStatus.UNTREATED.ordinal()), null);
    }
}
