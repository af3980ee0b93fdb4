/*
 * Event carrying one Topic object, with Lombok getter, equality based on that topic, and toString.
 */
package com.evlelix.group.event2;

import com.elvator.forum.entity.Topic;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 创建新的主题
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class TopicNewEvent {
    public TopicNewEvent(Topic topic) {
        this.topic = topic;
    }

    private Topic topic;

}
