/*
 * Stores received push messages in a local SQLite table and answers unread counts and per-tag
 * listings. A single shared instance owns one SQLiteOpenHelper and one lazily opened writable
 * database. init must supply a Context before the first database use, and close drops both so the
 * next access reopens them. Incoming messages are inserted unread, marked read by row ID, and read
 * back newest first. The helper creates the table at schema version 2, and upgrading to 2 adds the
 * read flag and marks older rows read.
 */
package com.evlelix.group.modules.personalcenter.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.modules.personalcenter.PushMessagesActivity;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDatabase {
    private static PushMessageDatabase instance;

    private PushMessageDbHelper helper;
    private SQLiteDatabase database;
    /**
     * Set only by init; getDatabase uses it to rebuild the helper after close.
     */
    private Context context;

    private PushMessageDatabase() {
        super();
    }

    public static PushMessageDatabase getInstance() {
        if (instance == null) {
            instance = new PushMessageDatabase();
        }
        return instance;
    }

    /**
     * Keeps an existing helper and only refreshes the stored Context.
     */
    public void init(Context context) {
        this.context = context;
        if (helper == null) {
            // Version 2 is the schema that has isReaded; an older database file goes through
            // onUpgrade.
            helper = new PushMessageDbHelper(context, 2);
        }
    }

    public int getUnreadCount() {
        // Stays -1 if the query returns no row.
        int count = -1;
        // Rows whose isReaded is NULL are not counted, because a SQL comparison with NULL never
        // matches. insert always writes 0 and the upgrade writes 1.
        Cursor cursor = getInstance().getDatabase().query("push_messages", new String[] {
                        "COUNT(*)"
                      },
                      "isReaded!= ?", new String[] {
            String.valueOf(1)
                     },
                      null, null, null);

        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        }
        finally {
            cursor.close();
        }

        return count;
    }

    /**
     * Opens the writable database on first use and reuses it until close resets the field.
     */
    public final SQLiteDatabase getDatabase() {
        if (database == null) {
            if (helper == null) {
                helper = new PushMessageDbHelper(context, 2);
            }
            database = helper.getWritableDatabase();
        }

        return database;
    }

    /**
     * The fields are nulled so getDatabase starts over on the next call; any error is only logged.
     */
    public void close() {
        try {
            if (helper != null) {
                helper.close();
                helper = null;
            }

            if (database != null) {
                database.close();
                database = null;
            }
        }
        catch (Exception e) {
            DebugLog.error(e.toString());
        }
    }

    /**
     * Returns null, not an empty list, when no row matches or the query fails before the first row
     * is read. recvTime holds SQLite datetime text, so sorting it descending puts the newest
     * message first.
     */
    public List<PushMessage> getMessagesByTag(String tag) {
        List<PushMessage> messages = null;

        Cursor cursor = null;
        try {
            cursor = getInstance().getDatabase().query(false, "push_messages",
                    null,
                    "tag = ?",
                    new String[] {
                tag
                    },
                    null, null, "recvTime desc", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while ( !cursor.isAfterLast()) {
                    PushMessage data = null;

                    long id = cursor.getLong(cursor.getColumnIndex("ID"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String customData = cursor.getString(cursor.getColumnIndex("customData"));
                    String recvTime = cursor.getString(cursor.getColumnIndex("recvTime"));
                    String tagval = cursor.getString(cursor.getColumnIndex("tag"));
                    int readed = cursor.getInt(cursor.getColumnIndex("isReaded"));

                    data = new PushMessage();
                    data.setId(id);
                    data.setTitle(title);
                    data.setContent(content);
                    data.setCustomData(customData);
                    data.setRecvTime(recvTime);
                    data.setTag(tagval);
                    // Any value other than 1 reads as unread.
                    data.setReaded(readed == 1 ? true : false);

                    if (messages == null) {
                        messages = new ArrayList<PushMessage>();
                    }

                    messages.add(data);
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e) {
            // return the messages read so far
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * Returns 0 without writing when the ticker is not a valid tag; otherwise it returns the new
     * row ID. insertOrThrow throws SQLException if the insert fails. recvTime is left out so the
     * column default records the local time.
     */
    public long insert(UMessage msg) {
        if (!PushMessagesActivity.isValidTag(msg.ticker)) {
            return 0;
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("title", msg.title);
        initialValues.put("content", msg.text);
        initialValues.put("tag", msg.ticker);
        initialValues.put("customData", msg.getRaw().toString());
        initialValues.put("isReaded", 0);

        return getInstance().getDatabase().insertOrThrow("push_messages", null, initialValues);
    }

    /**
     * Updates nothing when no row has this ID.
     */
    public void markAsRead(long id) {
        String whereClause = "ID=?";
        String[] whereArgs = new String[] {
            String.valueOf(id)
        };

        ContentValues values = new ContentValues();
        values.put("isReaded", 1);

        getInstance().getDatabase().update("push_messages", values, whereClause, whereArgs);
    }

    /**
     * Same count as getUnreadCount, narrowed to one tag; -1 when no row comes back.
     */
    public int getUnreadCountByTag(String tag) {
        int count = -1;
        Cursor cursor = getInstance().getDatabase().query("push_messages", new String[] {
                        "COUNT(*)"
                      },
                      "isReaded!= ? AND tag= ?", new String[] {
            String.valueOf(1), tag
                     },
                      null, null, null);

        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        }
        finally {
            cursor.close();
        }

        return count;
    }

    public static class PushMessageDbHelper extends SQLiteOpenHelper {
        public PushMessageDbHelper(Context context, int version) {
            this(context, "push_message.db", null, version);
        }

        public PushMessageDbHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            DebugLog.debug("Enter into DatabaseHelper constructor with name:" + name);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        /**
         * IF NOT EXISTS lets this run on a database that already has the table; the logged text
         * matches the executed statement.
         */
        public static void createTable(SQLiteDatabase db) {
            DebugLog.debug("createPushMessageTable:"
                    + "CREATE TABLE IF NOT EXISTS push_messages "
                    + "( ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT, "
                    + "content TEXT, "
                    + "tag TEXT, "
                    + "recvTime TIMESTAMP DEFAULT (datetime('now', 'localtime')), "
                    + "customData TEXT, "
                    + "isReaded INTEGER )");
            db.execSQL("CREATE TABLE IF NOT EXISTS push_messages " + "( ID INTEGER PRIMARY KEY AUTOINCREMENT, " + "title TEXT, " + "content TEXT, " + "tag TEXT, " + "recvTime TIMESTAMP DEFAULT (datetime('now', 'localtime')), " + "customData TEXT, " + "isReaded INTEGER )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a move to version 2 does anything. The column is added, then each existing row
            // is set to 1, so messages stored before the upgrade count as read.
            if (newVersion == 2) {
                db.execSQL("ALTER TABLE push_messages ADD COLUMN " + "isReaded" + " INTEGER" + ";");
                Cursor cursor = db.rawQuery("SELECT ID FROM push_messages", null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex("ID"));

                        String whereClause = "ID=?";
                        String[] whereArgs = new String[] {
                            String.valueOf(id)
                        };

                        ContentValues values = new ContentValues();
                        values.put("isReaded", 1);

                        db.update("push_messages", values, whereClause, whereArgs);
                    }
                }
                cursor.close();
            }
        }
    }
}
