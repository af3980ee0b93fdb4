/*
 * Event identified by a nullable Integer action code. Depending on the constructor, it also
 * carries a tid and content or a floor; unset ints stay 0 and content null. Lombok equality
 * compares all four fields.
 */
package com.evlelix.group.event2;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 回复或者打赏
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class TopicReplyOrRewardEvent {
    private Integer action;
    private int tid;
    private String content;
    private int floor;

    public TopicReplyOrRewardEvent(Integer action) {
        this.action = action;
    }

    public TopicReplyOrRewardEvent(Integer action, int tid, String content) {
        this.action = action;
        this.tid = tid;
        this.content = content;
    }

    /**
     * Sets only action and floor, leaving tid 0 and content null.
     */
    public TopicReplyOrRewardEvent(Integer action, int floor) {
        this.action = action;
        this.floor = floor;
    }

}
