/*
 * Carries a topic id plus optional like, delete and delete-all flags; the Boolean flags stay null
 * unless a constructor or the Lombok-generated setter sets them, so null can mean not given, while
 * mergeTopic defaults to false.
 */
package com.evlelix.group.event2;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class UserTopicStateEvent {
    private int topicId;
    private Boolean zan;
    private Boolean delete;
    private Boolean deleteAll;
    private boolean mergeTopic;

    public UserTopicStateEvent(int id, Boolean zan, Boolean delete) {
        this.zan = zan;
        this.topicId = id;
        this.delete = delete;
    }

    public UserTopicStateEvent(int id, Boolean zan, Boolean delete, Boolean deleteAll) {
        this.zan = zan;
        this.topicId = id;
        this.delete = delete;
        this.deleteAll = deleteAll;
    }
}
