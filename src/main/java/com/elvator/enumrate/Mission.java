package com.elvator.enumrate;

/**
 * 新手任务; each is rewarded once.
 */
public enum Mission {

    REGISTER,
    BIND,
    INVITATION,
    INFO,
    TOPIC;
}
