package com.elvator.group.entity;

import java.io.Serializable;

/**
 * Base of the job module's entities (Intention, Recruitment, Shop), which its caches find by id.
 */
public abstract class Bean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
