/*
 * Lombok-accessor carrier for one interaction notice from an actor to a recipient about a topic,
 * holding floor, content, points and read state.
 */
package com.elvator.forum.entity;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
public class InteractionMessage {

    private long id;
    private String actorNickname;
    private int actorUid;
    private Date cdate;
    private String type;
    private int recipientUid;
    private int topicId;
    private String topicTitle;
    private int sourceId;
    private int floor;
    private String content;
    private String originalContent;
    private int points;
    private int targetId;
    private boolean read;

}
