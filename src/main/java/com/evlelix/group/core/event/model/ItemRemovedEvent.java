package com.evlelix.group.core.event.model;

import lombok.Getter;

/**
 * The item with this id was removed and leaves the home list.
 */
@Getter
public class ItemRemovedEvent {
    private int itemId;

    public ItemRemovedEvent(int itemId) {
        this.itemId = itemId;
    }
}
