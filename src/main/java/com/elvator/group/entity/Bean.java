package com.elvator.group.entity;

import java.io.Serializable;

/**
 * Base of the job module's entities (Intention, Recruitment, Shop), which its caches find by id.
 * The screens pass them on as fastjson strings, which read the id back through setId.
 */
public abstract class Bean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
