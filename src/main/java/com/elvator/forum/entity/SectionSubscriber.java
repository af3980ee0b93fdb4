package com.elvator.forum.entity;

import java.io.Serializable;

import lombok.Getter;

/**
 * The user's subscription to a section.
 */
@Getter
public class SectionSubscriber implements Serializable {

    private Section section;

    /**
     * 订阅数
     */
    private int count;

    /**
     * Whether the section is shown on the user's home page.
     */
    private boolean indexSection;
}
