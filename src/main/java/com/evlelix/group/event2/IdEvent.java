/*
 * Immutable event holding one int id, fixed at construction.
 */
package com.evlelix.group.event2;

import lombok.Getter;

@Getter
public class IdEvent {
    private final int id;

    public IdEvent(int id) {
        this.id = id;
    }
}
