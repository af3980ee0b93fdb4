/*
 * Holds one row of the push_messages table as read back by PushMessageDatabase.getMessagesByTag,
 * which fills every field through the setters.
 */
package com.evlelix.group.modules.personalcenter.push;

public class PushMessage {
    private long id;
    private String title;
    private String content;
    private String customData;
    /**
     * Text as written by the table's recvTime default, which is local time in SQLite datetime
     * form.
     */
    private String recvTime;
    /**
     * True only when the row's isReaded column equals 1.
     */
    private boolean readed;
    /**
     * Holds the stored tag column, which insert fills from the message ticker.
     */
    private String tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    @Override
    public String toString() {
        // Leaves out id and the read flag.
        return "title:" + title + ", content:" + content + ", customData:" + customData + ", recvTime:" + recvTime + ", tag:" + tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
