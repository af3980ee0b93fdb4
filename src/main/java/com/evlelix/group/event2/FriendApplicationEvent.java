/*
 * Event carrying a count, with Lombok getter, value-based equals/hashCode, and toString. The
 * no-arg form leaves the count 0.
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
public class FriendApplicationEvent {
    private int count;

    public FriendApplicationEvent(int count) {
        this.count = count;
    }
}
