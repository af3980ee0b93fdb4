/*
 * Keeps the chat list, pending friend applications and unsent drafts for the IM module. SQL goes
 * through the database that IMessageSqlManager returns, and a conversation row's id is the thread
 * id its messages carry, so most lookups first turn a session id into that thread id with
 * querySessionIdForBySessionId. Writes add a row when none exists for the session and otherwise
 * update only the columns supplied. Drafts are kept apart from SQLite in a private preferences
 * file, keyed as described on CHAT_SAVEINSTANCE.
 */
package com.evlelix.group.modules.im.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvator.enumrate.Gender;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.modules.im.storage.IMessageSqlManager.DatabaseHelper;
import com.evlelix.group.modules.im.storage.IMessageSqlManager.DatabaseHelper.ConversationColumn;
import com.evlelix.group.modules.im.storage.IMessageSqlManager.DatabaseHelper.FriendApplicationColumn;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store of the chat list (table im_conversations, one row per session id; its row id is the thread id of
 * the session's messages), of the pending friend applications, and of the unsent drafts (shared preferences).
 */
public class ConversationSqlManager {

    /** Key prefix of a draft; the key is this plus the other party's IM id. */
    public static final String CHAT_SAVEINSTANCE = "chat_saveinstance_";
    /**
     * Name of the preferences file that every draft method reads and writes.
     */
    private static final String DRAFT_PREFERENCES = "im_drafts";

    private static ConversationSqlManager instance;

    private ConversationSqlManager() {
    }

    /**
     * Created on first call and then reused; it holds no fields, and clearSharepreference is the
     * only member that needs an instance.
     */
    public static ConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new ConversationSqlManager();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    private static SQLiteDatabase db() {
        return IMessageSqlManager.getInstance().sqliteDB();
    }

    /** The thread id of a session, or 0 when it has no conversation. */
    public static long querySessionIdForBySessionId(String sessionId) {
        // A null session id returns 0 without running a query.
        if (sessionId == null) {
            return 0;
        }
        Cursor cursor = db().query(DatabaseHelper.TABLES_NAME_CONVERSATIONS, new String[]{ConversationColumn.ID},
                ConversationColumn.SESSION_ID + "=?", new String[]{sessionId}, null, null, null);
        try {
            // With no matching row the result is 0. The finally block closes the cursor even when
            // reading it throws.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The thread id of a session, creating its conversation when missing. */
    static long queryOrCreateThreadId(String sessionId) {
        long threadId = querySessionIdForBySessionId(sessionId);
        // Creates a row only when the lookup found none; a null session id still returns 0 and
        // inserts nothing. If the insert fails, the -1 from insertOrUpdateConversationRecord is
        // returned.
        if (threadId == 0 && sessionId != null) {
            IMConversation conversation = new IMConversation();
            conversation.setSessionId(sessionId);
            threadId = insertOrUpdateConversationRecord(conversation);
        }
        return threadId;
    }

    /**
     * Adds the conversation of conversation.getSessionId() or updates it with the fields that are set; its time
     * becomes the last time given, else now. Returns the thread id, or -1.
     */
    public static long insertOrUpdateConversationRecord(IMConversation conversation) {
        // Only fields that are set go into the values, so an update leaves the other columns as
        // they were. Gender and message type are stored as enum ordinals, and a group id of 0
        // counts as unset.
        ContentValues values = new ContentValues();
        if (conversation.getNickName() != null) {
            values.put(ConversationColumn.NICKNAME, conversation.getNickName());
        }
        if (conversation.getLastContent() != null) {
            values.put(ConversationColumn.LAST_CONTENT, conversation.getLastContent());
        }
        if (conversation.getGender() != null) {
            values.put(ConversationColumn.GENDER, conversation.getGender().ordinal());
        }
        if (conversation.getMsgType() != null) {
            values.put(ConversationColumn.TYPE, conversation.getMsgType().ordinal());
        }
        if (conversation.getLogin() != null) {
            values.put(ConversationColumn.LOGIN, conversation.getLogin());
        }
        if (conversation.getGroupId() != 0) {
            values.put(ConversationColumn.GROUP_ID, String.valueOf(conversation.getGroupId()));
        }
        Date lastTime = conversation.getLastTime();
        // DATE_TIME is written on every call, so even an update that changes nothing else moves
        // the conversation to the top of the DATE_TIME DESC order.
        values.put(ConversationColumn.DATE_TIME, lastTime != null ? lastTime.getTime() : System.currentTimeMillis());
        long threadId = querySessionIdForBySessionId(conversation.getSessionId());
        // On an update SESSION_ID, UNREAD_COUNT and IS_TOP are not written, so the last two are
        // set only when the row is created; updateConversationRecord changes the unread count
        // later.
        if (threadId != 0) {
            db().update(DatabaseHelper.TABLES_NAME_CONVERSATIONS, values, ConversationColumn.ID + "=?",
                    new String[]{String.valueOf(threadId)});
            return threadId;
        }
        values.put(ConversationColumn.SESSION_ID, conversation.getSessionId());
        values.put(ConversationColumn.UNREAD_COUNT, conversation.getUnreadCount());
        values.put(ConversationColumn.IS_TOP, conversation.isTop() ? 1 : 0);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return db().insert(DatabaseHelper.TABLES_NAME_CONVERSATIONS, null, values);
    }

    /** The number of unread messages exchanged with imId. */
    public static int queryIMConversationCursorUnReadByImid(String imId) {
        long threadId = querySessionIdForBySessionId(imId);
        // Counted from the stored messages of the thread through IMessageSqlManager, not read from
        // the UNREAD_COUNT column.
        return threadId == 0 ? 0 : IMessageSqlManager.queryUnreadCount(threadId);
    }

    /** Sets the unread count the chat list shows for imId. */
    public static void updateConversationRecord(String imId, int unreadCount) {
        ContentValues values = new ContentValues();
        values.put(ConversationColumn.UNREAD_COUNT, unreadCount);
        // Matches by session id; with no row for imId nothing changes and no row is created.
        db().update(DatabaseHelper.TABLES_NAME_CONVERSATIONS, values, ConversationColumn.SESSION_ID + "=?",
                new String[]{imId});
    }

    public static void updateConversationRecordLastContent(String content, String imId) {
        ContentValues values = new ContentValues();
        values.put(ConversationColumn.LAST_CONTENT, content);
        db().update(DatabaseHelper.TABLES_NAME_CONVERSATIONS, values, ConversationColumn.SESSION_ID + "=?",
                new String[]{imId});
    }

    /** Every conversation, latest first. */
    public static Cursor queryIMConversationCursor() {
        // The caller owns the returned cursor and has to close it.
        return db().query(DatabaseHelper.TABLES_NAME_CONVERSATIONS, null, null, null, null, null,
                ConversationColumn.DATE_TIME + " DESC");
    }

    /** The conversations the caller's WHERE clause selects (it starts with " WHERE"), latest first. */
    public static List<IMConversation> queryIMConversationCursorByCriteria(String where) {
        List<IMConversation> conversations = new ArrayList<>();
        // The where text is joined into the SQL as it is, so it must be a whole clause with its
        // leading space.
        Cursor cursor = db().rawQuery("SELECT * FROM " + DatabaseHelper.TABLES_NAME_CONVERSATIONS + where
                + " ORDER BY " + ConversationColumn.DATE_TIME + " DESC", null);
        try {
            while (cursor.moveToNext()) {
                IMConversation conversation = new IMConversation();
                conversation.setSessionId(cursor.getString(cursor.getColumnIndex(ConversationColumn.SESSION_ID)));
                conversation.setNickName(cursor.getString(cursor.getColumnIndex(ConversationColumn.NICKNAME)));
                conversation.setLastContent(cursor.getString(cursor.getColumnIndex(ConversationColumn.LAST_CONTENT)));
                conversation.setGender(Gender.fromInt(cursor.getInt(cursor.getColumnIndex(ConversationColumn.GENDER))));
                int type = cursor.getInt(cursor.getColumnIndex(ConversationColumn.TYPE));
                // A stored ordinal past the end of ECMessage.Type falls back to NONE instead of
                // throwing; for example 9 with five constants gives NONE.
                conversation.setMsgType(type < ECMessage.Type.values().length ? ECMessage.Type.values()[type] : ECMessage.Type.NONE);
                conversation.setLastTime(new Date(cursor.getLong(cursor.getColumnIndex(ConversationColumn.DATE_TIME))));
                conversation.setUnreadCount(cursor.getInt(cursor.getColumnIndex(ConversationColumn.UNREAD_COUNT)));
                conversation.setTop(cursor.getInt(cursor.getColumnIndex(ConversationColumn.IS_TOP)) != 0);
                conversation.setLogin(cursor.getString(cursor.getColumnIndex(ConversationColumn.LOGIN)));
                conversations.add(conversation);
            }
        } finally {
            cursor.close();
        }
        return conversations;
    }

    /** Keeps a friend application from imId until it is handled. */
    public static void insertFriendApplication(String imId) {
        ContentValues values = new ContentValues();
        values.put(FriendApplicationColumn.SESSION_ID, imId);
        values.put(FriendApplicationColumn.DATE_TIME, System.currentTimeMillis());
        // On a constraint conflict the existing row is replaced rather than the insert failing, so
        // its DATE_TIME becomes the current time.
        db().insertWithOnConflict(DatabaseHelper.TABLES_NAME_FRIEND_APPLICATIONS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The number of friend applications not handled yet. */
    public static int getFriendApplicationCount() {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + DatabaseHelper.TABLES_NAME_FRIEND_APPLICATIONS, null);
        try {
            // COUNT(*) yields one row even on an empty table; the fallback 0 covers a cursor with
            // no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static SharedPreferences drafts() {
        // Uses the application context, so callers need no Context of their own; MODE_PRIVATE
        // keeps the file to this app.
        return DMGroupApp.getAppContext().getSharedPreferences(DRAFT_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The draft saved under key, or null. */
    public static String querySharepreference(String key) {
        return drafts().getString(key, null);
    }

    public static void insertOrUpdateSharepreference(String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards in this process already sees the new draft.
        drafts().edit().putString(key, value).apply();
    }

    /**
     * An instance method, unlike the other draft methods, so callers reach it through
     * getInstance().
     */
    public void clearSharepreference(String key) {
        drafts().edit().remove(key).apply();
    }
}
