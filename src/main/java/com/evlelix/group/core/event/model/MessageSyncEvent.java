package com.evlelix.group.core.event.model;

/**
 * Messages were synced; subscribers reload unread counts and the first page of conversations.
 */
public class MessageSyncEvent {
}
