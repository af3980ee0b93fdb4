package com.elvator.forum.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A section the user cares for (关注的板块). fastjson reads it back through its setter.
 */
@Getter
@Setter
public class SectionCare implements Serializable {

    private Section section;
}
