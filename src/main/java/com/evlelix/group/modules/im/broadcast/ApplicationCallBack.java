/*
 * Callback interface with one no-argument method that returns nothing.
 */
package com.evlelix.group.modules.im.broadcast;

public interface ApplicationCallBack {
    void getApplicationMessage();
}
