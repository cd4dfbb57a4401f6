/*
 * Plain row object for one letter message, whose fourteen public fields match the fourteen
 * LETTER_MESSAGE columns in order. DBLetterMessageDao builds it through the full constructor when
 * reading a cursor row, refreshes it in place through the setters, and reads the getters when
 * binding insert and update statements.
 */
package com.bramelix.yingsi.core.dao.entities;

public class DBLetterMessage {

    /**
     * Boxed so it can be null before the first insert; DBLetterMessageDao.hasKey tests it for null
     * and updateKeyAfterInsert stores the new row id here.
     */
    public Long id;

    /**
     * May be null, since the SESSION_ID column is nullable text; DBLetterSession and
     * DBLetterSetting carry a field of the same name.
     */
    public String session_id;

    public long message_id;

    public String server_message_id;

    public int from_uid;

    public int to_uid;

    public int type;

    public String body;

    public String noText;

    public String text;

    /**
     * Stored as 1 or 0 in READ_STATUS; any nonzero value read back becomes true.
     */
    public boolean read_status;

    public int send_status;

    public long time;

    /**
     * Stored in the NOT NULL LOGIN_UID column, so an unset value is written as 0 rather than NULL.
     */
    public int login_uid;

    /**
     * Leaves id and the String fields null and every number at 0 or false until the setters run.
     */
    public DBLetterMessage() {
    }

    /**
     * Parameter order must match the column order DBLetterMessageDao.readEntity uses, because it
     * passes cursor values by position; swapping two int parameters here would silently swap those
     * fields on every read.
     */
    public DBLetterMessage(Long id, String session_id, long message_id, String server_message_id, int from_uid,
            int to_uid, int type, String body, String noText, String text, boolean read_status, int send_status,
            long time, int login_uid) {
        this.id = id;
        this.session_id = session_id;
        this.message_id = message_id;
        this.server_message_id = server_message_id;
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.type = type;
        this.body = body;
        this.noText = noText;
        this.text = text;
        this.read_status = read_status;
        this.send_status = send_status;
        this.time = time;
        this.login_uid = login_uid;
    }

    public String getBody() {
        return this.body;
    }

    public int getFrom_uid() {
        return this.from_uid;
    }

    public Long getId() {
        return this.id;
    }

    public int getLogin_uid() {
        return this.login_uid;
    }

    public long getMessage_id() {
        return this.message_id;
    }

    public String getNoText() {
        return this.noText;
    }

    public boolean getRead_status() {
        return this.read_status;
    }

    public int getSend_status() {
        return this.send_status;
    }

    public String getServer_message_id() {
        return this.server_message_id;
    }

    public String getSession_id() {
        return this.session_id;
    }

    public String getText() {
        return this.text;
    }

    public long getTime() {
        return this.time;
    }

    public int getTo_uid() {
        return this.to_uid;
    }

    public int getType() {
        return this.type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogin_uid(int login_uid) {
        this.login_uid = login_uid;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    public void setRead_status(boolean read_status) {
        this.read_status = read_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public void setServer_message_id(String server_message_id) {
        this.server_message_id = server_message_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the same field as getRead_status; both getter names read one boolean.
     */
    public boolean isRead_status() {
        return read_status;
    }
}
