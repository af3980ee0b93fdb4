/*
 * Gives each of twelve raw resources an int ID, 0x7f0d0000 through 0x7f0d000b, numbered by its
 * place in the alphabetical order of the names, as compile-time constants with no logic.
 */
package com.evlelix.group;

public final class R$raw {
  public static final int dm = 0x7f0d0000;
  public static final int end_tone = 0x7f0d0001;
  public static final int error = 0x7f0d0002;
  public static final int fapplication = 0x7f0d0003;
  public static final int hint = 0x7f0d0004;
  public static final int loading = 0x7f0d0005;
  public static final int movepage = 0x7f0d0006;
  public static final int ok = 0x7f0d0007;
  public static final int sentmessage = 0x7f0d0008;
  public static final int start_tone = 0x7f0d0009;
  public static final int sucess_voice = 0x7f0d000a;
  public static final int warn = 0x7f0d000b;
}
