/*
 * Callback that receives a single text message.
 */
package com.evlelix.group.modules.job.callback;

public interface StringCallback {

  void onMessage(String msg);
}
