/*
 * Resolves the app's cache directory and a recordings path under it, and reports whether external
 * storage is mounted. The directory helper creates the cache folder if it is missing and returns
 * null if that fails. The recorder path is only built as a string, and no folders are created for
 * it.
 */
package com.evlelix.group.common.utils;

import android.os.Environment;

import com.evlelix.group.DMGroupApp;

import java.io.File;

public class CacheUtils {

  /**
   * 获取应用的Cache目录。通常对应/data/data/com.xxx.xxx/cache。通常用于临时存放体积较小的数据。
   *
   * @return Cache目录 错误情况返回null
   */
  public static File getCacheDirectory() {
    String path = DMGroupApp.getContext().getCacheDir().getAbsolutePath();
    if (path == null) {
      return null;
    }
    File cacheDir = new File(path);
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        return null;
      }
    }
    return cacheDir;
  }

  /**
   * 获取应用的录音存储目录。通常对应/data/data/com.xxx.xxx/cache/dmgroup/recoder/。用于临时存放录音文件。
   *
   * @return 录音目录
   */
  public static String getCacheRecorderPath() {
    String path;
    try {
      if (DMGroupApp.getContext() != null) {
        path = DMGroupApp.getContext().getCacheDir().getAbsolutePath();
      } else {
        // Used when the app context is not available yet or throws: the path is built from the
        // system data directory and the package name.
        path = Environment.getDataDirectory().getAbsolutePath()
                + "/data/" + "com.evlelix.group" + "/" + "cache";
      }
    } catch (Exception e) {
      path = Environment.getDataDirectory().getAbsolutePath()
              + "/data/" + "com.evlelix.group" + "/" + "cache";
    }

    // The path ends with a slash, so callers can append a file name directly; callers must create
    // these folders themselves before writing.
    return path + "/dmgroup/recoder/";
  }

  public static boolean isExternalStorageMounted() {
    if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }

}
