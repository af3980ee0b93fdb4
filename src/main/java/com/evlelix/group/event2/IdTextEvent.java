/*
 * Event pairing an int id with a text string, exposed through getters.
 */
package com.evlelix.group.event2;

import lombok.Getter;

@Getter
public class IdTextEvent {
    private int id;
    private String text;

    public IdTextEvent(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
