/*
 * Receives the outcome of a load; JobCache passes a list or null.
 */
package com.evlelix.group.modules.job.callback;

public interface ResultCallback {

  void onResult(Object result);
  
}
