/*
 * Event wrapping one File; the no-arg constructor leaves it null.
 */
package com.evlelix.group.event2;

import java.io.File;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class FileEvent {
    public FileEvent(File file) {
        this.file = file;
    }

    private File file;

}
