/*
 * Generic single-method callback that hands one typed result to its caller.
 */
package com.evlelix.group.modules.personalcenter;

public abstract interface ResultCallback<T>
{
  public abstract void onResult(T result);
}
