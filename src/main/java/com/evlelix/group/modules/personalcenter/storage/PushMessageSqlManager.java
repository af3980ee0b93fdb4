package com.evlelix.group.modules.personalcenter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.personalcenter.push.PushMessage;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class PushMessageSqlManager {
    private static PushMessageSqlManager instance;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqliteDB;
    private Context mContext;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        static final String DATABASE_NAME = "push_message.db";
        public static final String TABLES_NAME_PUSH_MESSAGES = "push_messages";

        public class PushMessagesColumn {
            public static final String ID = "ID";
            public static final String CONTENT = "content";
            public static final String TITLE = "title";
            public static final String TAG = "tag";
            public static final String RECEIVE_TIME = "recvTime";
            public static final String CUSTOM_DATA = "customData";
            public static final String IS_READED = "isReaded";
        }

        public DatabaseHelper(Context context, int version) {
            this(context, DATABASE_NAME, null, version);
        }

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            UtilLog.d("Enter into DatabaseHelper constructor with name:" + name);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createPushMessageTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing rows are marked read so messages stored before the new column was added do
            // not all count as unread. Only an upgrade whose target version is 2 does anything
            // here.
            if (newVersion == 2) {
                db.execSQL("ALTER TABLE " + PushMessageSqlManager.DatabaseHelper.TABLES_NAME_PUSH_MESSAGES +
                                          " ADD COLUMN " + PushMessagesColumn.IS_READED + " INTEGER;");
                Cursor cursor = db.rawQuery("SELECT " + PushMessageSqlManager.DatabaseHelper.PushMessagesColumn.ID +
                                            " FROM " + PushMessageSqlManager.DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex(PushMessagesColumn.ID));
                        String[] whereArg = {String.valueOf(id)};
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(PushMessagesColumn.IS_READED, 1);
                        db.update(TABLES_NAME_PUSH_MESSAGES, contentValues,
                                PushMessagesColumn.ID + "=?", whereArg);
                    }
                }

                cursor.close();
            }
        }

        public static void createPushMessageTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            // IF NOT EXISTS makes a repeat call leave an existing table and its rows untouched.
            builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NAME_PUSH_MESSAGES);
            builder.append(" ( ");
            builder.append(PushMessagesColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(PushMessagesColumn.TITLE).append(" TEXT, ");
            builder.append(PushMessagesColumn.CONTENT).append(" TEXT, ");
            builder.append(PushMessagesColumn.TAG).append(" TEXT, ");
            // Rows get their insert time in local time, because insertUMessage never sets it. The
            // 'YYYY-MM-DD HH:MM:SS' text sorts in time order, so "recvTime desc" puts the newest
            // first.
            builder.append(PushMessagesColumn.RECEIVE_TIME).append(" TIMESTAMP DEFAULT (datetime('now', 'localtime')), ");
            builder.append(PushMessagesColumn.CUSTOM_DATA).append(" TEXT, ");
            builder.append(PushMessagesColumn.IS_READED).append(" INTEGER ");
            builder.append(")");

            String table = builder.toString();
            UtilLog.d("createPushMessageTable:" + table);
            db.execSQL(table);
        }
    }

    private PushMessageSqlManager() {
    }

    public static PushMessageSqlManager getInstance() {
        if (instance == null) {
            instance = new PushMessageSqlManager();
        }
        return instance;
    }

    /**
     * Raising this runs onUpgrade, which only acts when the new version is 2, so any other version
     * needs its own branch there.
     */
    private static final int PUSH_MESSAGE_DB_VERSION = 2;

    /**
     * Must run before the first sqliteDB() call, which builds the helper from mContext. A later
     * call replaces the context but keeps an existing helper.
     */
    public void initDatabase(Context context) {
        mContext = context;
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(mContext, PUSH_MESSAGE_DB_VERSION);
        }
    }

    /**
     * Both fields are nulled, so the next sqliteDB() call reopens the database with the stored
     * context.
     */
    public void closeDatabase() {
        try {
            if (databaseHelper != null) {
                databaseHelper.close();
                databaseHelper = null;
            }
            if (sqliteDB != null) {
                sqliteDB.close();
                sqliteDB = null;
            }
        } catch (Exception e) {
            UtilLog.e(e.toString());
        }
    }

    /**
     * Opens the database on first use and then reuses the same handle until closeDatabase.
     */
    public final SQLiteDatabase sqliteDB() {
        if (sqliteDB == null) {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(mContext, PUSH_MESSAGE_DB_VERSION);
            }
            sqliteDB = databaseHelper.getWritableDatabase();
        }
        return sqliteDB;
    }

    /**
     * New messages start unread (0). insertOrThrow throws on failure instead of returning -1, so a
     * returned value is the new row ID. The receive time comes from the column default.
     */
    public long insertUMessage(UMessage msg) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.PushMessagesColumn.TITLE, msg.title);
        cv.put(DatabaseHelper.PushMessagesColumn.CONTENT, msg.text);
        cv.put(DatabaseHelper.PushMessagesColumn.TAG, msg.ticker);
        cv.put(DatabaseHelper.PushMessagesColumn.CUSTOM_DATA, msg.getRaw().toString());
        cv.put(DatabaseHelper.PushMessagesColumn.IS_READED, 0);

        return getInstance().sqliteDB().insertOrThrow(DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, null,
                                                      cv);
    }

    /**
     * An ID that matches no row changes nothing and raises no error.
     */
    public void markReaded(long id) {
        String[] whereArg = {String.valueOf(id)};
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.PushMessagesColumn.IS_READED, 1);
        getInstance().sqliteDB().update(DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, contentValues,
                DatabaseHelper.PushMessagesColumn.ID + "=?", whereArg);
    }

    public int getUnreadCount() {
        // Rows whose flag is NULL are not counted, because NULL != 1 is not true in SQL.
        Cursor cursor = getInstance().sqliteDB().query(DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, new String[]{"COUNT(*)"},
                PushMessageSqlManager.DatabaseHelper.PushMessagesColumn.IS_READED + "!= ?",
                new String[]{String.valueOf(1)}, null, null, null);
        // Stays -1 only if the cursor has no row. A COUNT(*) query always returns exactly one row.
        int unread = -1;
        try {
            while (cursor.moveToNext()) {
                unread = cursor.getInt(0);
                break;
            }
        } finally {
            cursor.close();
        }
        return unread;
    }

    public int getUnreadCountByTag(String tag) {
        // Counts only unread rows whose tag equals the given one. The NULL-flag rule of
        // getUnreadCount applies here too.
        Cursor cursor = getInstance().sqliteDB().query(DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, new String[]{"COUNT(*)"},
                PushMessageSqlManager.DatabaseHelper.PushMessagesColumn.IS_READED + "!= ? AND " +
                        PushMessageSqlManager.DatabaseHelper.PushMessagesColumn.TAG + "= ?",
                new String[]{String.valueOf(1), tag}, null, null, null);
        int unread = -1;
        try {
            while (cursor.moveToNext()) {
                unread = cursor.getInt(0);
                break;
            }
        } finally {
            cursor.close();
        }
        return unread;
    }

    /**
     * 根据标签查询消息，按时间降序排序
     */
    public
    List<PushMessage> queryPushMessageByTag(String tag) {
        // Stays null when no row matches or the query fails, so callers get null rather than an
        // empty list.
        List<PushMessage> list = null;
        Cursor cursor = null;
        try {
            // String.valueOf turns a null tag into the text "null", which matches only rows tagged
            // with that text.
            cursor = getInstance().sqliteDB().query(false,
                    DatabaseHelper.TABLES_NAME_PUSH_MESSAGES, null,
                    DatabaseHelper.PushMessagesColumn.TAG + " = ?", new String[]{String.valueOf(tag)},
                    null, null, "recvTime desc",
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Ends the loop after the last row, because moveToNext leaves the cursor after
                    // the last row instead of stopping.
                    if (cursor.isAfterLast()) {
                        break;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.ID));
                    String title = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.TITLE));
                    String content = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.CONTENT));
                    String customData = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.CUSTOM_DATA));
                    String recvTime = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.RECEIVE_TIME));
                    String msgTag = cursor.getString(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.TAG));
                    int readed = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.PushMessagesColumn.IS_READED));
                    PushMessage message = new PushMessage();
                    message.setId(id);
                    message.setTitle(title);
                    message.setContent(content);
                    message.setCustomData(customData);
                    message.setRecvTime(recvTime);
                    message.setTag(msgTag);
                    // Only a flag of exactly 1 counts as read.
                    message.setReaded(readed == 1);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(message);
                    cursor.moveToNext();
                } while (true);
            }
        } catch (Exception e) {
            // on failure, return whatever was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
