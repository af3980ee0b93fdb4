/*
 * Event carrying one TopicActionOp value, with Lombok getter, equality over that value, and
 * toString. The value is null when built without arguments.
 */
package com.evlelix.group.event2;

import com.elvator.enumrate.TopicActionOp;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class TopicOpEvent {
    private TopicActionOp op;

    public TopicOpEvent(TopicActionOp op) {
        this.op = op;
    }
}
