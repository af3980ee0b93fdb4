/*
 * Keeps chat messages in a local SQLite file, and reads, flags and deletes them by conversation
 * thread. Every static method reaches the database through db(), which opens one shared writable
 * handle on first use with the application context from DMGroupApp. Both insert methods build the
 * common columns in messageValues, where ConversationSqlManager turns the session id into a thread
 * id. They then add the body columns and go through insert, which turns any failure into -1. Reads
 * and deletes address messages by that thread id, while deletePhoneTalkOnceMessage and
 * updateRemarkNameMessage edit the conversation table of the same file directly.
 */
package com.evlelix.group.modules.im.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.UtilLog;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

/**
 * Local store of the chat messages (table im_messages) of the Yuntongxun chat. Each message belongs to the
 * conversation (thread) of its session, kept by ConversationSqlManager in the same database.
 */
public class IMessageSqlManager {
    /**
     * Created lazily by getInstance; it holds the one helper and handle that every static method
     * shares.
     */
    private static IMessageSqlManager instance;
    private DatabaseHelper databaseHelper;
    /**
     * Both this handle and databaseHelper stay null until sqliteDB() first runs, and are then kept
     * for the life of the process.
     */
    private SQLiteDatabase sqliteDB;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * One file holds the message, conversation and friend-application tables that onCreate
         * creates.
         */
        static final String DATABASE_NAME = "im_message.db";
        public static final String TABLES_NAME_IM_MESSAGE = "im_messages";
        public static final String TABLES_NAME_CONVERSATIONS = "im_conversations";
        public static final String TABLES_NAME_FRIEND_APPLICATIONS = "im_friend_applications";

        public class IMessageColumn {
            public static final String ID = "ID";
            public static final String MESSAGE_ID = "msgid";
            public static final String THREAD_ID = "threadId";
            public static final String SENDER = "sender";
            public static final String DIRECTION = "direction";
            public static final String TYPE = "type";
            public static final String TEXT = "text";
            public static final String LOCAL_PATH = "localPath";
            public static final String URL = "url";
            public static final String DURATION = "duration";
            public static final String SERVER_TIME = "serverTime";
            public static final String CREATED_TIME = "createdTime";
            public static final String SEND_STATUS = "sendStatus";
            public static final String IS_READ = "isRead";
        }

        public class ConversationColumn {
            public static final String ID = "ID";
            public static final String SESSION_ID = "sessionId";
            public static final String NICKNAME = "nickname";
            public static final String LAST_CONTENT = "lastcontent";
            public static final String GENDER = "gender";
            public static final String TYPE = "type";
            public static final String DATE_TIME = "dateTime";
            public static final String UNREAD_COUNT = "unreadCount";
            public static final String IS_TOP = "isTop";
            public static final String LOGIN = "login";
            public static final String GROUP_ID = "groupId";
        }

        public class FriendApplicationColumn {
            public static final String SESSION_ID = "sessionId";
            public static final String DATE_TIME = "dateTime";
        }

        public DatabaseHelper(Context context, int version) {
            super(context, DATABASE_NAME, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file does not exist yet, on the first getWritableDatabase. IF NOT
            // EXISTS keeps a repeated call harmless. msgid has no unique constraint, so the same
            // message id can appear in more than one row.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_NAME_IM_MESSAGE + " ( "
                    + IMessageColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + IMessageColumn.MESSAGE_ID + " TEXT, "
                    + IMessageColumn.THREAD_ID + " INTEGER, "
                    + IMessageColumn.SENDER + " TEXT, "
                    + IMessageColumn.DIRECTION + " INTEGER, "
                    + IMessageColumn.TYPE + " INTEGER, "
                    + IMessageColumn.TEXT + " TEXT, "
                    + IMessageColumn.LOCAL_PATH + " TEXT, "
                    + IMessageColumn.URL + " TEXT, "
                    + IMessageColumn.DURATION + " INTEGER, "
                    + IMessageColumn.SERVER_TIME + " INTEGER, "
                    + IMessageColumn.CREATED_TIME + " INTEGER, "
                    + IMessageColumn.SEND_STATUS + " INTEGER, "
                    + IMessageColumn.IS_READ + " INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_NAME_CONVERSATIONS + " ( "
                    + ConversationColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ConversationColumn.SESSION_ID + " TEXT UNIQUE, "
                    + ConversationColumn.NICKNAME + " TEXT, "
                    + ConversationColumn.LAST_CONTENT + " TEXT, "
                    + ConversationColumn.GENDER + " INTEGER, "
                    + ConversationColumn.TYPE + " INTEGER, "
                    + ConversationColumn.DATE_TIME + " INTEGER, "
                    + ConversationColumn.UNREAD_COUNT + " INTEGER DEFAULT 0, "
                    + ConversationColumn.IS_TOP + " INTEGER DEFAULT 0, "
                    + ConversationColumn.LOGIN + " TEXT, "
                    + ConversationColumn.GROUP_ID + " TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES_NAME_FRIEND_APPLICATIONS + " ( "
                    + FriendApplicationColumn.SESSION_ID + " TEXT PRIMARY KEY, "
                    + FriendApplicationColumn.DATE_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Passed to the helper; SQLiteOpenHelper compares it with the version stored in the file to
     * choose between onCreate and onUpgrade.
     */
    private static final int IM_DB_VERSION = 1;

    private IMessageSqlManager() {
    }

    public static IMessageSqlManager getInstance() {
        if (instance == null) {
            instance = new IMessageSqlManager();
        }
        return instance;
    }

    /**
     * Opens the database (with the application context) on first use and then reuses the handle.
     */
    public final synchronized SQLiteDatabase sqliteDB() {
        // Synchronized, so concurrent first calls open the file only once; later calls return the
        // cached handle without reopening it.
        if (sqliteDB == null) {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(DMGroupApp.getAppContext(), IM_DB_VERSION);
            }
            sqliteDB = databaseHelper.getWritableDatabase();
        }
        return sqliteDB;
    }

    /**
     * Shortcut used by every static method; each call goes through the synchronized sqliteDB().
     */
    private static SQLiteDatabase db() {
        return getInstance().sqliteDB();
    }

    /**
     * Stores a message of its session's conversation (created when missing) and returns the row id, or -1.
     * Text goes to text; a voice note to localPath and duration.
     */
    public static long insertIMessage(ECMessage msg, int direction) {
        ContentValues values = messageValues(msg, direction);
        // Other body types add no column, so their rows keep text, localPath and duration null;
        // this class never fills url.
        if (msg.getBody() instanceof ECTextMessageBody) {
            values.put(DatabaseHelper.IMessageColumn.TEXT, ((ECTextMessageBody) msg.getBody()).getMessage());
        } else if (msg.getBody() instanceof ECVoiceMessageBody) {
            ECVoiceMessageBody body = (ECVoiceMessageBody) msg.getBody();
            // Only the local file path is stored, so the row points at a file on this device.
            values.put(DatabaseHelper.IMessageColumn.LOCAL_PATH, body.getFile().getAbsolutePath());
            values.put(DatabaseHelper.IMessageColumn.DURATION, body.getDuration());
        }
        return insert(values);
    }

    /**
     * Stores a record the app wrote itself (such as a call's length), whose text is in the message's nickname
     * field.
     */
    public static long insertIMessageByNormal(ECMessage msg, int direction) {
        ContentValues values = messageValues(msg, direction);
        // These records have no SDK body to read, so their shown text is taken from the nickname
        // field.
        values.put(DatabaseHelper.IMessageColumn.TEXT, msg.getNickName());
        return insert(values);
    }

    private static ContentValues messageValues(ECMessage msg, int direction) {
        long now = System.currentTimeMillis();
        String sender = msg.getForm();
        // A missing sender is filled in only for sent messages, with the logged-in user's IM id; a
        // received message without one is stored with a null sender.
        if (sender == null && direction == ECMessage.Direction.SEND.ordinal()) {
            sender = DMGroupApp.getClientUser().getImId();
        }
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.IMessageColumn.MESSAGE_ID, msg.getMsgId());
        // Each insert asks ConversationSqlManager for the thread of the message's session, so the
        // row is linked to its conversation when it is written.
        values.put(DatabaseHelper.IMessageColumn.THREAD_ID, ConversationSqlManager.queryOrCreateThreadId(msg.getSessionId()));
        values.put(DatabaseHelper.IMessageColumn.SENDER, sender);
        values.put(DatabaseHelper.IMessageColumn.DIRECTION, direction);
        // Type and send status are stored as enum ordinals. The numbers in stored rows therefore
        // read correctly only while the SDK keeps the same enum order.
        values.put(DatabaseHelper.IMessageColumn.TYPE, msg.getType().ordinal());
        // A message without a server time falls back to the local time, so it still sorts among
        // the others; for example, getMsgTime() 0 stores now, while 1500 stores 1500.
        values.put(DatabaseHelper.IMessageColumn.SERVER_TIME, msg.getMsgTime() > 0 ? msg.getMsgTime() : now);
        values.put(DatabaseHelper.IMessageColumn.CREATED_TIME, now);
        values.put(DatabaseHelper.IMessageColumn.SEND_STATUS, msg.getMsgStatus().ordinal());
        // the user's own messages are read; received ones wait for updateMessage
        values.put(DatabaseHelper.IMessageColumn.IS_READ, direction == ECMessage.Direction.SEND.ordinal() ? 1 : 0);
        return values;
    }

    private static long insert(ContentValues values) {
        try {
            // SQLiteDatabase.insert already returns -1 when a row cannot be written; the catch
            // maps thrown errors to the same -1, so callers check one value.
            return db().insert(DatabaseHelper.TABLES_NAME_IM_MESSAGE, null, values);
        } catch (Exception e) {
            UtilLog.e("insert im message failed", e);
            return -1;
        }
    }

    /**
     * The latest limit messages of a thread, newest first (the chat screen sorts them itself). pageSize, the
     * step by which the screen raises limit, does not change the query.
     */
    public static Cursor queryIMessageCursor(long threadId, int pageSize, int limit) {
        // The caller owns the returned cursor and must close it. Because of the DESC order, limit
        // 20 on a thread of 50 messages returns the 20 newest.
        return db().query(DatabaseHelper.TABLES_NAME_IM_MESSAGE, null,
                DatabaseHelper.IMessageColumn.THREAD_ID + "=?", new String[]{String.valueOf(threadId)},
                null, null, DatabaseHelper.IMessageColumn.SERVER_TIME + " DESC", String.valueOf(limit));
    }

    public static int queryIMessageCursorCount(long threadId) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + DatabaseHelper.TABLES_NAME_IM_MESSAGE
                + " WHERE " + DatabaseHelper.IMessageColumn.THREAD_ID + "=?", new String[]{String.valueOf(threadId)});
        try {
            // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor;
            // finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Sets the read flag of every message of a thread. */
    public static void updateMessage(long threadId, int isRead) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.IMessageColumn.IS_READ, isRead);
        // Updates every row of the thread whatever its direction, so marking as read also touches
        // sent messages, which already hold 1.
        db().update(DatabaseHelper.TABLES_NAME_IM_MESSAGE, values,
                DatabaseHelper.IMessageColumn.THREAD_ID + "=?", new String[]{String.valueOf(threadId)});
    }

    /** The number of unread messages of a thread. */
    static int queryUnreadCount(long threadId) {
        // Only rows with isRead 0 are counted. Sent messages are inserted with 1, so this counts
        // received messages not yet marked as read.
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + DatabaseHelper.TABLES_NAME_IM_MESSAGE
                        + " WHERE " + DatabaseHelper.IMessageColumn.THREAD_ID + "=? AND "
                        + DatabaseHelper.IMessageColumn.IS_READ + "=0",
                new String[]{String.valueOf(threadId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void setIMessageSendStatus(String msgId, int status) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.IMessageColumn.SEND_STATUS, status);
        // Matches by msgid, which the schema does not keep unique, so every row with that id gets
        // the new status; if the id was never stored, nothing changes.
        db().update(DatabaseHelper.TABLES_NAME_IM_MESSAGE, values,
                DatabaseHelper.IMessageColumn.MESSAGE_ID + "=?", new String[]{msgId});
    }

    /**
     * Tells the screens watching a session that its messages changed. No screen of the app watches the store:
     * the chat screen adds its rows itself, so there is nobody to tell.
     */
    public static void notifyMsgChanged(String sessionId) {
        UtilLog.d("im messages changed: " + sessionId);
    }

    /** Removes one message of the conversation with imId; returns the rows removed. */
    public static int deleteUserOnceMessage(String imId, String msgId) {
        // The thread id comes from ConversationSqlManager for imId. Requiring both the thread and
        // the msgid keeps a message with the same id in another thread from being removed.
        return db().delete(DatabaseHelper.TABLES_NAME_IM_MESSAGE,
                DatabaseHelper.IMessageColumn.THREAD_ID + "=? AND " + DatabaseHelper.IMessageColumn.MESSAGE_ID + "=?",
                new String[]{String.valueOf(ConversationSqlManager.querySessionIdForBySessionId(imId)), msgId});
    }

    /** Removes a conversation and its messages; returns the conversation rows removed. */
    public static int deletePhoneTalkOnceMessage(String sessionId) {
        // Messages go first, by the thread id that ConversationSqlManager resolves for the
        // session; the conversation row is deleted after, and only that count is returned.
        deleteUserMessage(sessionId);
        return db().delete(DatabaseHelper.TABLES_NAME_CONVERSATIONS,
                DatabaseHelper.ConversationColumn.SESSION_ID + "=?", new String[]{sessionId});
    }

    /** Removes every message exchanged with imId. */
    public static void deleteUserMessage(String imId) {
        // Deletes by thread id only, so the conversation row itself stays.
        db().delete(DatabaseHelper.TABLES_NAME_IM_MESSAGE, DatabaseHelper.IMessageColumn.THREAD_ID + "=?",
                new String[]{String.valueOf(ConversationSqlManager.querySessionIdForBySessionId(imId))});
    }

    /** Shows the remark name as the nickname of the conversation with imId. */
    public static void updateRemarkNameMessage(String imId, String name) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.ConversationColumn.NICKNAME, name);
        // Targets the conversation whose sessionId equals imId; if no such row exists, nothing
        // changes and no error is raised.
        db().update(DatabaseHelper.TABLES_NAME_CONVERSATIONS, values,
                DatabaseHelper.ConversationColumn.SESSION_ID + "=?", new String[]{imId});
    }
}
