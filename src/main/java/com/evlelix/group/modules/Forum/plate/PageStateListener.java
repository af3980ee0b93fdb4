/*
 * Declares two no-argument callbacks, one called as loading starts and one when it ends.
 */
package com.evlelix.group.modules.Forum.plate;

public interface PageStateListener {
    void onLoading();

    void onLoaded();
}
