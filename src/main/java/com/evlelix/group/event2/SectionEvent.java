/*
 * Event wrapping one Section object; the no-arg constructor leaves it null.
 */
package com.evlelix.group.event2;

import com.elvator.forum.entity.Section;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class SectionEvent {
    private Section section;

    public SectionEvent(Section section) {
        this.section = section;
    }
}
