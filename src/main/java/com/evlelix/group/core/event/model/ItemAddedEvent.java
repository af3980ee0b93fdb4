package com.evlelix.group.core.event.model;

import com.elvator.forum.entity.Topic;

import lombok.Getter;

/**
 * A topic was posted; the home list puts it on top when it shows the newest topics.
 */
@Getter
public class ItemAddedEvent {
    private Topic item;

    public ItemAddedEvent(Topic item) {
        this.item = item;
    }
}
