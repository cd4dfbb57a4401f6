/*
 * Plain row object that pairs a session_id and a json string with a login_uid under a boxed id.
 * The fields are public and also reachable through getters and setters, and the class does not
 * parse or check the json value.
 */
package com.bramelix.yingsi.core.dao.entities;

public class DBLetterSetting {

    /**
     * Boxed so it can stay null before a key is assigned.
     */
    public Long id;

    public String session_id;

    public String json;

    public int login_uid;

    public DBLetterSetting() {
    }

    public DBLetterSetting(Long id, String session_id, String json, int login_uid) {
        this.id = id;
        this.session_id = session_id;
        this.json = json;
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

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getLogin_uid() {
        return this.login_uid;
    }

    public void setLogin_uid(int login_uid) {
        this.login_uid = login_uid;
    }

}
