package com.evlelix.group.modules.Forum.plate;

/**
 * Callback pair for a forum action (like, favour, essence, top): success or failure.
 */
public interface CompleteInterface {

    void onComplete();

    void onFailure();
}
