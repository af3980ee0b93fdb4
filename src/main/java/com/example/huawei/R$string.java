/*
 * Holds a single int constant, app_name, in a class that cannot be instantiated.
 */
package com.example.huawei;

public final class R$string {
  public static final int app_name=0x7f0e0023;

  private R$string() {}
}
