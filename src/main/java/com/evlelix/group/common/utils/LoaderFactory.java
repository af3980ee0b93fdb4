/*
 * Builds the cursor loader for a type code: case 1 and every other value give the same
 * FileCursorLoader with the given filter, and args is not used.
 */
package com.evlelix.group.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;

public class LoaderFactory {

  public static CursorLoader createLoader(Context context, int type, Bundle args,
                                          String[] extensionFilter) {
    switch (type) {
      case 1:
        return new FileCursorLoader(context, extensionFilter);
      case 0:
      default:
        return new FileCursorLoader(context, extensionFilter);
    }
  }

}
