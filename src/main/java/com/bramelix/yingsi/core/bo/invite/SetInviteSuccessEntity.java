/*
 * Holds an isFull int and a text string with getters and setters. InviteRecordEntity carries the
 * same pair.
 */
package com.bramelix.yingsi.core.bo.invite;

public class SetInviteSuccessEntity {
    public int isFull;
    public String text;

    public int getIsFull() {
        return this.isFull;
    }

    public String getText() {
        return this.text;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setText(String text) {
        this.text = text;
    }
}
