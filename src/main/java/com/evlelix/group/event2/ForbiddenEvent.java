/*
 * Event holding an int id, with Lombok getter, equals/hashCode over that id, and toString.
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
public class ForbiddenEvent {
    private int id;

    public ForbiddenEvent(int id) {
        this.id = id;
    }
}
