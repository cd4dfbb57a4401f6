/*
 * Plain row object for one letter session, whose twelve public fields match the LETTER_SESSION
 * columns in order. DBLetterSessionDao builds it with the full constructor when reading a cursor,
 * refreshes it through the setters, and reads the getters when binding statements.
 */
package com.bramelix.yingsi.core.dao.entities;

public class DBLetterSession {

    /**
     * Null until a key is assigned; DBLetterSessionDao.updateKeyAfterInsert fills it with the new
     * row id, and hasKey tests it for null.
     */
    public Long id;

    /**
     * Nullable; shares its name with the session_id field of DBLetterMessage and DBLetterSetting.
     */
    public String session_id;

    public int session_type;

    public int uid;

    public int sender_id;

    public int type;

    public String text;

    public long time;

    public int send_status;

    /**
     * Stored and read back unchanged; nothing in this class checks or adjusts the count.
     */
    public int unread_count;

    /**
     * Kept as an int rather than a boolean, and written and read back as the same number.
     */
    public int is_delete;

    public int login_uid;

    /**
     * Leaves id and text null and every number 0, so a session bound without setters writes zeros
     * into the NOT NULL columns.
     */
    public DBLetterSession() {
    }

    /**
     * Argument order follows columns 0 to 11, which DBLetterSessionDao.readEntity relies on when
     * it passes cursor values by position.
     */
    public DBLetterSession(Long id, String session_id, int session_type, int uid, int sender_id, int type, String text, long time, int send_status, int unread_count, int is_delete, int login_uid) {
        this.id = id;
        this.session_id = session_id;
        this.session_type = session_type;
        this.uid = uid;
        this.sender_id = sender_id;
        this.type = type;
        this.text = text;
        this.time = time;
        this.send_status = send_status;
        this.unread_count = unread_count;
        this.is_delete = is_delete;
        this.login_uid = login_uid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSession_id() {
        return this.session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getSession_type() {
        return this.session_type;
    }

    public void setSession_type(int session_type) {
        this.session_type = session_type;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSender_id() {
        return this.sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSend_status() {
        return this.send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public int getUnread_count() {
        return this.unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getIs_delete() {
        return this.is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getLogin_uid() {
        return this.login_uid;
    }

    public void setLogin_uid(int login_uid) {
        this.login_uid = login_uid;
    }
}
