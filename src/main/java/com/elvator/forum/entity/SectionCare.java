package com.elvator.forum.entity;

import java.io.Serializable;

import lombok.Getter;

/**
 * A section the user cares for (关注的板块).
 */
@Getter
public class SectionCare implements Serializable {

    private Section section;
}
