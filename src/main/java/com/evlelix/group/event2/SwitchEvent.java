/*
 * Event carrying a title and three nullable Boolean flags.
 */
package com.evlelix.group.event2;

import lombok.Getter;

@Getter
public class SwitchEvent {
    private Boolean firstFlag;
    private Boolean secondFlag;
    private Boolean thirdFlag;
    private String title;

    /**
     * firstFlag comes from the second argument, secondFlag from the fourth, and thirdFlag from the
     * fifth.
     */
    public SwitchEvent(String title, Boolean firstStatus, Boolean msg, Boolean thirdFlag, Boolean fourStatus) {
        this.firstFlag = firstStatus;
        this.secondFlag = thirdFlag;
        this.thirdFlag = fourStatus;
        this.title = title;
    }
}
