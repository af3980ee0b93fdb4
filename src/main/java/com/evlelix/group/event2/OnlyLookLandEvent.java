/*
 * Event carrying a uid, with Lombok getter, equality over the uid, and toString. The no-arg
 * constructor leaves the uid 0.
 */
package com.evlelix.group.event2;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 只看楼主 事件
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class OnlyLookLandEvent {
    public OnlyLookLandEvent(int uid) {
        this.uid = uid;
    }

    private int uid;

}
