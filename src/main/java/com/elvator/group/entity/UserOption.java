package com.elvator.group.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One setting of the user, kept on the server.
 */
@Getter
@Setter
public class UserOption implements Serializable {

    private String optionKey;

    private String content;
}
