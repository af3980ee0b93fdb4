package com.evlelix.group.modules.friend;

import android.content.Context;

import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.chat.ImClient;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.List;

/**
 * One shared instance per process, created when the class loads.
 */
public class FriendManager {

    private static final FriendManager INSTANCE = new FriendManager();

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    public void onRemarkChanged(String targetId, String remark) {
    }

    public void onTopChanged(String targetId, boolean top) {
    }

    public void onMuteChanged(String targetId, boolean mute) {
    }

    public void onFriendUpdated(String targetId, Boolean added) {
    }

    public void onFriendRemoved(String targetId) {
    }

    public void setBlocked(String targetId, boolean blocked) {
    }


    public void connectIm(Context context) {
        ImClient.getInstance().connectIfIdle(context);
    }

    public void disconnectIm(Context context) {
        ImClient.getInstance().connectIfIdle(context);
    }

    public void logout() {
        ImClient.getInstance().disconnect();
    }

    public void stopIm() {
        ImClient.getInstance().disconnect();
    }

    public boolean isConnected() {
        return ImClient.getInstance().isConnected();
    }

    public void connectWithAppContext() {
        // Does nothing while the app context is null.
        if (DMGroupApp.getContext() != null) {
            disconnectIm(DMGroupApp.getContext());
        }
    }


    public void removeFromBlacklist(String faceUrlId, String toId, Action1<Boolean> callback) {
        // toId must be "dmgroup_" plus a decimal int; "dmgroup_42" gives 42. Any other text makes
        // parseInt throw NumberFormatException.
        int toUid = Integer.parseInt(toId.replace("dmgroup_", ""));
        ImClient.getInstance().sendTopicShare(toUid, faceUrlId, callback);
    }

    public void addToBlacklist(String faceUrlId, String toId, Action1<Boolean> callback) {
        // Same id rule: "dmgroup_" is stripped wherever it appears, then the rest must parse as an
        // int.
        int toUid = Integer.parseInt(toId.replace("dmgroup_", ""));
        ImClient.getInstance().sendHello(toUid, faceUrlId, callback);
    }

    public void setForbidden(String faceUrlId, String toId, Action1<Boolean> callback) {
        // Same parse as above. A toId that is not numeric after stripping throws before anything
        // is sent.
        int toUid = Integer.parseInt(toId.replace("dmgroup_", ""));
        ImClient.getInstance().sendRecommend(toUid, faceUrlId, callback);
    }

    /**
     * The callback runs only from onNext. On error or empty completion it is never called, so
     * callers must not wait on it.
     */
    public void getUnreadCount(Action1<Long> callback) {
        ImClient.getInstance().getApi()
                .getUnreadCount(GroupUtils.getStoredToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataResponse<Long>>() {
                    @Override
                    public void onNext(
                            DataResponse<Long> uint64CountDataResponse) {
                        // A null count in the response is passed on as 0.
                        callback.call(uint64CountDataResponse.getObject() == null ? 0L
                                : uint64CountDataResponse.getObject().longValue());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Returns null unless the response has code 200 and a non-empty item list. The imId comes from
     * the first item's target user, and every relation is merged under that one key. The merged
     * record is the value returned.
     */
    public static FriendRelationShip buildRelationships(QueryResponse<UserRelation> friended) {
        if (friended != null && friended.getCode() == 200 && friended.getItems() != null && !friended
                .getItems().isEmpty()) {
            List<UserRelation> items = friended.getItems();
            String imId = null;
            User own = items.get(0).getTargetUser();
            if (own != null) {
                imId = own.getImId();
            }
            for (UserRelation relation : items) {
                updateRelationship(
                        imId,
                        relation);
            }
            return DMGroupApp.getFriendRelationMap().get(imId);
        }
        return null;
    }

    /**
     * Merges one relation into the cached record for imId, creating one with an empty nickname if
     * none exists. Flags are only ever set to true, never cleared, so merging several relations
     * builds them up.
     */
    public static FriendRelationShip updateRelationship(String imId, UserRelation relation) {
        FriendRelationShip relationShip;
        if (Fusion.isEmpty(imId)) {
            relationShip = null;
        } else {
            relationShip = DMGroupApp.getFriendRelationMap().get(imId);
        }
        if (relationShip == null) {
            relationShip = new FriendRelationShip();
            relationShip.setNickname("");
        }
        User otherUser = relation.getTargetUser();
        if (otherUser != null) {
            relationShip.setGender(otherUser.getGender());
            // The nickname is the target user's nickname, replaced by the remark name when one is
            // present.
            relationShip.setNickname(otherUser.getNickname());
            // The record's imId becomes the target user's id. This may differ from the map key
            // imId.
            relationShip.setImId(otherUser.getImId());
            if (relation.getRemarkName() != null) {
                relationShip.setNickname(relation.getRemarkName());
            }
        }
        if (relation.getRelation() == Relationship.FORBIDDEN) {
            relationShip.setForbidden(true);
        } else if (relation.getRelation() == Relationship.BLACKLIST) {
            relationShip.setBlackList(true);
        } else if (relation.getRelation() == Relationship.FRIEND) {
            relationShip.setNodisturbing(relation.isNodisturbing());
            relationShip.setTop(relation.isTop());
            relationShip.setId(relation.getId());
            relationShip.setFriend(true);
            if (relation.getRemarkName() != null) {
                relationShip.setNickname(relation.getRemarkName());
            }
        } else if (relation.getRelation() == Relationship.SUBSCRIBE) {
            relationShip.setSubscribe(true);
        }
        if (!Fusion.isEmpty(imId)) {
            // Only a non-empty imId keeps the record in the map. Otherwise the result lives only
            // in the return value.
            DMGroupApp.getFriendRelationMap().put(imId, relationShip);
        }
        return relationShip;
    }
}
