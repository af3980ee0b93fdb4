/*
 * Queries the MediaStore file table for files whose path ends in one of the given extensions, and
 * turns the result cursor into a list of regular files. The constructor sets URI, projection,
 * selection and a descending display-name order. extractFiles walks the cursor from the start and
 * keeps existing files larger than one byte, limited by maxSize when it is positive.
 */
package com.evlelix.group.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCursorLoader extends CursorLoader {

  private final static String[] PROJECTION = new String[]{
          "_data", "_display_name"
  };

  private final static Uri FILE_URI = Uri.parse("content://media/external/file");

  public FileCursorLoader(Context context, String[] extensionFilter) {
    super(context);
    buildQuery(extensionFilter);
  }

  /**
   * 按扩展名构建查询条件
   */
  private void buildQuery(String[] extensionFilter) {
    setUri(FILE_URI);
    setProjection(PROJECTION);
    // Adds one "_data like ?" clause per extension, joined with " or ", each with the argument
    // "%." plus the lowercased extension; e.g. {"PDF","doc"} gives two clauses with "%.pdf" and
    // "%.doc". A null filter falls back to .txt files.
    if (extensionFilter != null) {
      StringBuilder sb = new StringBuilder();
      Stream.of(extensionFilter).forEach(item -> {
        if (sb.length() > 0) {
          sb.append(" or ");
        }
        sb.append("_data like ?");
      });
      String selection = sb.toString();
      setSelection(selection);
      List<String> args = new ArrayList<>();
      Stream.of(extensionFilter).forEach(item ->
              args.add("%." + item.toLowerCase()));
      String[] selectionArgs = args.toArray(new String[0]);
      setSelectionArgs(selectionArgs);
    } else {
      setSelection("_data like ?");
      setSelectionArgs(new String[]{"%." + "txt"});
    }
    String sortOrder = "_display_name DESC";
    setSortOrder(sortOrder);
  }

  public void extractFiles(Cursor data, FileQueryHelper.FileListCallback resultCallback, long maxSize) {
    List<File> temp = new ArrayList<>();
    // A null cursor reports an empty list.
    if (data == null) {
      resultCallback.onFiles(temp);
      return;
    }
    // Rewinds first so the whole cursor is read even if it was moved before.
    data.moveToPosition(-1);
    while (data.moveToNext()) {
      String path = data.getString(data
              .getColumnIndexOrThrow("_data"));
      if (TextUtils.isEmpty(path)) {
        continue;
      }
      File file = new File(path);
      // A row can point to a file that no longer exists, so existence is checked on disk; a
      // maxSize of 0 or less turns the size limit off.
      if (! file.isDirectory()
              && file.exists()
              && (file.length() > 1)
              && ((maxSize <= 0) || file.length() <= maxSize)) {
        temp.add(file);
      }
    }
    if (resultCallback != null) {
      resultCallback.onFiles(temp);
    }
  }

}
