/*
 * Event carrying a file with a separately given name and path string; the no-arg constructor
 * leaves all three null.
 */
package com.evlelix.group.event2;

import java.io.File;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class FileInfoEvent {
    private String name;
    private File file;
    private String path;

    public FileInfoEvent(String name, File file, String path) {
        this.name = name;
        this.file = file;
        this.path = path;
    }
}
