/*
 * Event built in one of two forms: a count with a time, or a single ServerImMessage. The fields of
 * the form not chosen keep their defaults of 0 or null.
 */
package com.evlelix.group.event2;

import com.evlelix.group.common.entity.ServerImMessage;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class ImMessageEvent {
    private long time;
    private int count;
    private ServerImMessage message;

    public ImMessageEvent(int count, long time) {
        this.count = count;
        this.time = time;
    }

    public ImMessageEvent(ServerImMessage message) {
        this.message = message;
    }
}
