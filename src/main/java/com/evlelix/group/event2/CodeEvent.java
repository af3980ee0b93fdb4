/*
 * Immutable event carrying a single int code, fixed in the constructor.
 */
package com.evlelix.group.event2;

import lombok.Getter;

@Getter
public final class CodeEvent {
    private final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
