/*
 * Wraps a Bundle. Its nested a_2 is a builder that fills its own Bundle through chained calls and
 * then hands that same Bundle, not a copy, to a new d_2.
 */
package com.google.android.gms.a;

import android.net.Uri;
import android.os.Bundle;

public class d_2 {
  final Bundle a;

  d_2(Bundle  bundle) {
    this.a=bundle;
  }

  public Bundle a(){
    return a;
  }

  public static class a_2 {

    final Bundle a=new Bundle();

    public a_2(){}

    // null values are skipped
    public a_2  a(String key,String value){
      com.google.android.gms.common.internal.c_2.a((Object) key);
      if (value != null) {
        a.putString(key,value);
      }
      return this;
    }

    /**
     * Stored under the key "name", so it replaces any value set earlier under that key.
     */
    public a_2  a(String name){
      com.google.android.gms.common.internal.c_2.a((Object) name);
      a("name",name);
      return this;
    }

    /**
     * The nested action goes in as its whole Bundle, stored as a Parcelable under fieldName; a
     * null action adds nothing.
     */
    public a_2  a(String fieldName,d_2 action){
      com.google.android.gms.common.internal.c_2.a((Object) fieldName);
      if (action != null) {
        a.putParcelable(fieldName,action.a);
      }
      return this;
    }

    public a_2  a(Uri url){
      com.google.android.gms.common.internal.c_2.a(url);
      // Stored as text under the key "url".
      a("url",url.toString());
      return this;
    }

    /**
     * Later calls on this builder keep changing the Bundle that the returned object holds.
     */
    public d_2  a(){
      return new d_2(a);
    }
  }
}
