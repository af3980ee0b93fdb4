/*
 * Wraps android.util.Log with per-level switches and message formatting. The varargs methods run
 * String.format under Locale.US when arguments are given, may add caller details taken from a
 * stack trace, and pad the tag with '='. They then log at the matching level and pass tag and
 * message to a shared print hook. The single-message overloads skip all of this and log directly.
 * A formatting failure is caught and replaced by a fixed error string.
 */
package com.evlelix.group.common.utils;

import android.annotation.TargetApi;
import android.util.Log;

import java.util.Locale;

/**
 * Debug日志
 */
public class DebugLog {

  private final static String TAG = "";
  /**
   * Public and mutable; while true, every formatted message builds a Throwable to read the stack.
   */
  public static boolean showCallerInfo = true; // 显示日志的调用位置，方便调试

  /**
   * These switches are private and start true, and nothing in this class changes them, so every
   * level logs.
   */
  private static boolean verboseEnabled = true;
  private static boolean debugEnabled = true;
  private static boolean infoEnabled = true;
  private static boolean warnEnabled = true;
  private static boolean errorEnabled = true;

  //------------------------- public api ----------------------------------

  public static void debug(String tag, String msg, Object... args) {
    if (debugEnabled) {
      msg = formatMessage(msg, args);
      // The tag gets the "^_^" prefix and is then padded: e.g. "Net" becomes "^_^Net" (6
      // characters) plus 22 '=' to reach 28.
      tag = padToWidth("^_^" + tag, 28);
      Log.d(tag, msg);
      printMessage(tag, msg);
    }
  }

  public static void error(String tag, String msg, Object... args) {
    if (errorEnabled) {
      msg = formatMessage(msg, args);
      tag = padToWidth("^_^" + tag, 28);
      Log.e(tag, msg);
      printMessage(tag, msg);
    }
  }

  public static void info(String tag, String msg, Object... args) {
    if (infoEnabled) {
      msg = formatMessage(msg, args);
      tag = padToWidth("^_^" + tag, 28);
      Log.i(tag, msg);
      printMessage(tag, msg);
    }
  }

  public static void verbose(String tag, String msg, Object... args) {
    if (verboseEnabled) {
      msg = formatMessage(msg, args);
      tag = padToWidth("^_^" + tag, 28);
      Log.v(tag, msg);
      printMessage(tag, msg);
    }
  }

  public static void warn(String tag, String msg, Object... args) {
    if (warnEnabled) {
      msg = formatMessage(msg, args);
      tag = padToWidth("^_^" + tag, 28);
      Log.w(tag, msg);
      printMessage(tag, msg);
    }
  }

  /**
   * The Throwable comes first so the varargs can stay last; it is passed to Log.e so the stack
   * trace is printed with the message.
   */
  public static void errorWithThrowable(Throwable tr, String tag, String msg, Object... args) {
    if (errorEnabled) {
      msg = formatMessage(msg, args);
      tag = padToWidth("^_^" + tag, 28);
      Log.e(tag, msg, tr);
      printMessageWithThrowable(tag, msg, tr);
    }
  }

  /**
   * 打印调试日志信息
   */
  public static void debug(String message) {
    Log.d("UtilDebug", message);
  }

  /**
   * 打印调试错误日志信息
   */
  public static void error(String message) {
    Log.e("UtilDebug", message);
  }

  /**
   * 打印调试日志信息
   */
  public static void debugWithTag(String tag, String message) {
    // Of the four one-message methods, the only one with a caller-supplied tag. The others log
    // under UtilDebug.
    Log.d(tag, message);
  }

  /**
   * 打印调试错误信息
   */
  public static void errorWithThrowable(String message, Throwable throwable) {
    Log.e("UtilDebug", message, throwable);
  }

  //------------------------- private api ----------------------------------

  private static void printMessage(String tag, String msg) {
    printMessageWithThrowable(tag, msg, null);
  }

  @TargetApi(19)
  private static void printMessageWithThrowable(String tag, String msg, Throwable tr) {

  }

  private static String formatMessage(String msgFormate, Object[] args) {
    try {
      String msg = msgFormate;
      // Formatting runs only when arguments are present, so a message with a literal '%' and no
      // arguments is logged as it is instead of throwing.
      if (args != null && args.length != 0) {
        msg = String.format(Locale.US, msgFormate, args);
      }
      if (showCallerInfo) {
        final Throwable throwable = new Throwable().fillInStackTrace();

        String className = "";
        String methodName = "";
        String fileName = "";
        int lineNumber = 0;

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // Index 0 is this method and index 1 is the public logging method that called it, so the
        // scan starts at 2, the code that called the logger.
        for (int i = 2; i < stackTraceElements.length; i++) {
          if (stackTraceElements[i].getClass().equals(DebugLog.class)) {
            continue;
          }
          className = stackTraceElements[i].getClassName();
          // Keeps only the simple class name: "com.a.b.Foo" becomes "Foo"; with no dot,
          // lastIndexOf gives -1 and the whole name is kept.
          className = className.substring(className.lastIndexOf(".") + 1);
          methodName = stackTraceElements[i].getMethodName();
          fileName = stackTraceElements[i].getFileName();
          lineNumber = stackTraceElements[i].getLineNumber();
          break;
        }
        String infoFormat = "";
        infoFormat = String.format(Locale.US, "", Thread.currentThread().getId(),
                className,
                methodName,
                fileName,
                lineNumber);
        infoFormat = padToWidth(infoFormat, 93);
        msg = String.format(Locale.US, "", infoFormat, msg);
      }
      return msg;
    } catch (Exception e) {
      // A formatting failure, such as a pattern that does not fit its arguments, is itself logged
      // at error level, and the placeholder below is returned instead of the message.
      DebugLog.errorWithThrowable(e, TAG, e.getMessage());
    }
    return "----->ERROR LOG STRING<------";
  }

  /**
   * 用'='补齐到指定长度
   *
   * @param number 原字符串
   * @param count  目标长度
   * @return 补齐后的字符串
   */
  private static String padToWidth(String number, int count) {
    // Input that is already count characters or longer is returned whole, never cut. Otherwise the
    // fill comes from a run of 100 '=' characters, so count minus the length may not exceed 100;
    // the widths used here, 28 and 93, keep that.
    StringBuilder buf = new StringBuilder();
    if (number.length() >= count) {
      buf.append(number);
      return buf.toString();
    }

    int length = count - number.length(); // how many fill characters needed?
    buf.append(number);
    String spaces = "====================================================================================================";
    buf.append(spaces.substring(0, length));
    return buf.toString();
  }
}
