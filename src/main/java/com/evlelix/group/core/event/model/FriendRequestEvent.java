package com.evlelix.group.core.event.model;

/**
 * The friend request count changed; subscribers read the count from UserCenterManager.
 */
public class FriendRequestEvent {
}
