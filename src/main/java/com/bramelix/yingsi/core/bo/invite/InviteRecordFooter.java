/*
 * Wraps one text string given at construction. The public, non-final field can still be reassigned
 * directly.
 */
package com.bramelix.yingsi.core.bo.invite;

public class InviteRecordFooter {
    public String text;

    public InviteRecordFooter(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
