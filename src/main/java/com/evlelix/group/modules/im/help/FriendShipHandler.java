/*
 * Callback taking a friend relationship, its carrying ECMessage, and whether it was read.
 */
package com.evlelix.group.modules.im.help;

import com.evlelix.group.common.entity.FriendRelationShip;
import com.yuntongxun.ecsdk.ECMessage;

public interface FriendShipHandler {
    void handleFriendShip(FriendRelationShip relationShip, ECMessage ecMessage, boolean isRead);
}
