/*
 * Models one chat row for a multi-type list adapter, built either locally or from a
 * ServerImMessage. fromServer maps the sender, time, id, content, media and the server's type
 * string onto the row. For voice rows it then settles voiceIsRead from a flag kept in AppPrefs.
 * That flag is shared state: fromServer writes it the first time a voice message is seen, and
 * markVoicePlayed later sets it to true, both under the key from voicePlayedKey. getItemType turns
 * the INPUT/OUTPUT direction into the adapter's view type.
 */
package com.evlelix.group.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.prefs.AppPrefs;

public class ChatMessage implements MultiItemEntity {
    /**
     * INPUT marks a message sent by the current user and OUTPUT one from the other party;
     * fromServer decides this by comparing senderId with currentUserId.
     */
    private Type type;
    private String msg;
    private String date;
    private String name;
    private int icon;
    private String messageSqlId;
    private String fileUrl;
    private String filePath;
    /**
     * Duration in seconds, kept as text; fromServer stores String.valueOf of an int, so a zero
     * duration becomes "0", never null.
     */
    private String voiceTime;
    private MessageType messageType;
    /**
     * Taken from the server's readAt; this is separate from voiceIsRead, which tracks local
     * playback of voice rows only.
     */
    private boolean read;
    private boolean voiceIsRead;

    public enum MessageType {
        TEXT, VOICE, VOIP, FRIEND_APPLICATION, TOPIC_SHARE
    }

    public enum Type {
        INPUT, OUTPUT
    }

    public ChatMessage() {
    }

    /**
     * Stamps date with the current epoch milliseconds, so rows built this way are dated when they
     * are created.
     */
    public ChatMessage(Type type, String msg, int icon, MessageType messageType) {
        this.type = type;
        this.msg = msg;
        this.icon = icon;
        this.messageType = messageType;
        this.date = String.valueOf(System.currentTimeMillis());
    }

    /**
     * A voice row received now from user (the other party): played from url, voiceTime seconds long.
     */
    public static ChatMessage setChatMessageVoice(String url, User user, int voiceTime, String messageSqlId) {
        ChatMessage msg = new ChatMessage(Type.OUTPUT, null, ToolUtil.getIconByGender(user.getGender()), MessageType.VOICE);
        msg.setFileUrl(url);
        msg.setVoiceTime(String.valueOf(voiceTime));
        msg.setMessageSqlId(messageSqlId);
        return msg;
    }

    /**
     * senderId 7 with currentUserId 7 gives INPUT, and any other sender gives OUTPUT; a null
     * createdAt falls back to the current time.
     */
    public static ChatMessage fromServer(ServerImMessage serverImMessage, int currentUserId) {

        ChatMessage msg = new ChatMessage();

        msg.setType(serverImMessage.getSenderId() == currentUserId ? Type.INPUT : Type.OUTPUT);
        msg.setDate(String.valueOf(null == serverImMessage.getCreatedAt() ? System.currentTimeMillis() : serverImMessage.getCreatedAt().getTime()));
        msg.setIcon(GroupUtils.getGenderIcon(Gender.MALE));
        msg.setMessageSqlId(String.valueOf(serverImMessage.getId()));
        msg.setMsg(serverImMessage.getContent());
        msg.setFileUrl(serverImMessage.getMediaUrl());
        msg.setVoiceTime(String.valueOf(serverImMessage.getDurationSeconds()));
        msg.setRead(null != serverImMessage.getReadAt());

        // Any type string other than the three checked, including null, becomes TEXT; VOIP is
        // never produced here.
        if ("VOICE".equals(serverImMessage.getMessageType())) {
            msg.setMessageType(MessageType.VOICE);
        } else if ("FRIEND_APPLICATION".equals(serverImMessage.getMessageType())) {
            msg.setMessageType(MessageType.FRIEND_APPLICATION);
        } else if ("TOPIC_SHARE".equals(serverImMessage.getMessageType())) {
            msg.setMessageType(MessageType.TOPIC_SHARE);
        } else {
            // TEXT
            msg.setMessageType(MessageType.TEXT);
        }

        if (msg.getMessageType() == MessageType.VOICE) {
            if (msg.getType() == Type.INPUT) {

                // Rows sent by the current user need no playback marker, so they count as played.
                msg.setVoiceIsRead(true);

            } else {
                // For message id 42 the key is IM_VOICE_PLAYED_42.
                String key = voicePlayedKey(msg.getMessageSqlId());

                // Try to load. Default unread
                boolean voiceRead = false;
                AppPrefs ap = AppPrefs.getInstance();
                // A stored flag wins over the server: once the key exists, a later readAt no
                // longer changes voiceIsRead, and only markVoicePlayed does.
                if (ap.hasKey(key)) {
                    voiceRead = ap.getBoolean(key, false);
                } else {
                    if (null != serverImMessage.getReadAt()) {
                        voiceRead = true;
                    }
                }

                msg.setVoiceIsRead(voiceRead);

                // Save when not stored yet
                if (!ap.hasKey(key))
                    ap.putBoolean(key, msg.isVoiceIsRead());
            }
        }

        return msg;
    }

    private static String voicePlayedKey(String messageSqlId) {
        return "IM_VOICE_PLAYED_" + messageSqlId;
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getItemType() {
        // 1 for INPUT and 2 for OUTPUT; a null type also gives 2.
        return this.type == Type.INPUT ? 1 : 2;
    }

    public String getMessageSqlId() {
        return messageSqlId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return this.type;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isVoiceIsRead() {
        return voiceIsRead;
    }

    /**
     * Writes the same key that fromServer reads, so the played state survives reloads;
     * messageSqlId must already be set, or the key ends in "null".
     */
    public void markVoicePlayed() {
        voiceIsRead = true;
        AppPrefs.getInstance().putBoolean(voicePlayedKey(messageSqlId), true);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMessageSqlId(String messageSqlId) {
        this.messageSqlId = messageSqlId;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVoiceIsRead(boolean voiceIsRead) {
        this.voiceIsRead = voiceIsRead;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }
}
