/*
 * Sets its two public constants once, when the class loads: a from field c of appdatasearch.a_2,
 * and b as a new r.
 */
package com.google.android.gms.a;

import com.google.android.gms.internal.r;

public final class b_2 {
  public static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.a_3.b_2> a;

  public static final c_2 b;

  static {
    a=com.google.android.gms.appdatasearch.a_2.c;
    b=new r();
  }
}
