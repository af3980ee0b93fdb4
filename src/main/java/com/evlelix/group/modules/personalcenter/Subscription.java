/*
 * Contract for work that is started explicitly and can later be unsubscribed.
 */
package com.evlelix.group.modules.personalcenter;

public abstract interface Subscription
{
  public abstract void start();
  
  public abstract void unsubscribe();
}
