/*
 * Event carrying an id and a boolean flag; the one-argument constructor leaves the flag false.
 */
package com.evlelix.group.event2;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class StatusEvent {
    private int id;
    private boolean flag;

    public StatusEvent(int id) {
        this.id = id;
    }

    public StatusEvent(int id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}
