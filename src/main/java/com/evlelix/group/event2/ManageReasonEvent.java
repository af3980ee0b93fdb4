/*
 * Event holding one int id, with Lombok getter, value equality, and toString. The id is 0 when
 * built without arguments.
 */
package com.evlelix.group.event2;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class ManageReasonEvent {
    private int id;

    public ManageReasonEvent(int id) {
        this.id = id;
    }
}
