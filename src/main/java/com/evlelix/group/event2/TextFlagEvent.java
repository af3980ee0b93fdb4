/*
 * Event pairing a text string with a boolean flag. Built without arguments, the text is null and
 * the flag false.
 */
package com.evlelix.group.event2;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class TextFlagEvent {

    private String text;
    private boolean flag;

    public TextFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
