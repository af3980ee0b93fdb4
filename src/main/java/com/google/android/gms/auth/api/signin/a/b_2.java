/*
 * Reads stored Google sign-in data from the private "com.google.android.gms.signin" preferences.
 * One shared instance comes from a(Context), guarded by the static lock c, and reads go through
 * b(String), guarded by the instance lock a. The default account is found in two steps: a() reads
 * the value under "defaultGoogleSignInAccount", then a(String) reads "googleSignInAccount:" plus
 * that value and parses it.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.c_2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class b_2 {
  private static b_2 d;

  private static final Lock c;

  private final Lock a=new ReentrantLock();

  private final SharedPreferences b;

  static {
    c=new ReentrantLock();
  }

  b_2(Context context) {
    b=context.getSharedPreferences("com.google.android.gms.signin",0);
  }

  public static b_2 a(Context context){
    c_2.a(context);
    c.lock();
    try {
      if (d == null) {
        // The application context is kept, so the cached instance does not hold on to the caller's
        // context.
        d=new b_2(context.getApplicationContext());
      }
      return d;
    }
  finally {
      c.unlock();
    }
  }

  /**
   * For example, a("googleSignInAccount", "42") gives "googleSignInAccount:42".
   */
  private String a(String acctName,String tokenName){
    return acctName + ":" + tokenName;
  }

  public GoogleSignInAccount a(){
    return a(b("defaultGoogleSignInAccount"));
  }

  GoogleSignInAccount a(String key){
    // A missing or empty default id gives null without a second read.
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    GoogleSignInAccount account=null;
    String json=b(a("googleSignInAccount",key));
    if (json != null) {
      try {
        account=GoogleSignInAccount.c(json);
      }
 catch (JSONException e) {
        // a stored value that cannot be parsed is treated as absent
      }
    }
    return account;
  }

  protected String b(String key){
    a.lock();
    try {
      // A missing key reads as null, which a(String) returns as no account.
      return b.getString(key,null);
    }
  finally {
      a.unlock();
    }
  }
}
