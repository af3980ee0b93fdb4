package com.evlelix.group.core.event.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * The conversation with imId was created, updated or deleted. The flags are Booleans and may be
 * null.
 */
@Getter
@NoArgsConstructor
public class ConversationEvent {
    private String imId;
    private Boolean created;
    private Boolean updated;
    private Boolean deleted;

    public ConversationEvent(String imId, Boolean created, Boolean updated, Boolean deleted) {
        this.imId = imId;
        this.created = created;
        this.updated = updated;
        this.deleted = deleted;
    }
}
