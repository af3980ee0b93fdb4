package com.elvator.enumrate;

/**
 * 站内信分类; the ordinal is the category the server stores.
 */
public enum MailCategory {

    SYSTEM,
    SOCIAL,
    FORUM;
}
