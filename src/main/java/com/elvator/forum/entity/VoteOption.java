package com.elvator.forum.entity;

import java.io.Serializable;

import lombok.Getter;

/**
 * One option of a vote topic; index numbers the options from 1 and is what a vote sends.
 */
@Getter
public class VoteOption implements Serializable {

    private String name;

    private int index;

    /**
     * 票数
     */
    private long count;

    public VoteOption(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
