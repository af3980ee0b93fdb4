/*
 * Immutable event wrapping a single ServerImMessage, set once in the constructor and read through
 * its getter.
 */
package com.evlelix.group.event2;

import com.evlelix.group.common.entity.ServerImMessage;

import lombok.Getter;

@Getter
public class ServerImMessageEvent {
    private final ServerImMessage message;

    public ServerImMessageEvent(ServerImMessage message) {
        this.message = message;
    }
}
