/** Stand-in for ShareLoginLib's ShareContentText (not served by the registry): a text-only share. */
package com.liulishuo.share.content;

public class ShareContentText extends ShareContent {

    private final String summary;

    public ShareContentText(String summary) {
        this.summary = summary;
    }
}
