/*
 * Event carrying an aid and an agree flag. Lombok generates getters, value equality over both
 * fields, and toString.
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
public class FriendApplicationActionEvent {
    private int aid;
    private boolean agree;

    public FriendApplicationActionEvent(int aid, boolean agree) {
        this.aid = aid;
        this.agree = agree;
    }
}
