/*
 * Plain holder for an int status and an anonymous display name; unlike the entities beside it, it
 * does not implement Serializable.
 */
package com.bramelix.yingsi.core.bo.question;

public class QuestionAnonymousUser {

    public int status;
    public String anonymName;

    public String getAnonymName() {
        return anonymName;
    }

    public int getStatus() {
        return status;
    }

    public void setAnonymName(String anonymName) {
        this.anonymName = anonymName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
