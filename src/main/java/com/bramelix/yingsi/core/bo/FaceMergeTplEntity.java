/*
 * A plain data holder for a template: share texts, display texts, a navigation title, a link, an
 * int status, and an icon that has its own size and ratio. Every field is public, so the getters
 * and setters add no checks, and either route reads the same value.
 */
package com.bramelix.yingsi.core.bo;

public class FaceMergeTplEntity {
    public String textShareText;
    public String textShareTitle;
    /**
     * status is kept as given; no value is checked or mapped here.
     */
    public int status;
    /**
     * icon may be null; its own getRatio is where its width and height become a ratio.
     */
    public FaceMergeTplIconEntity icon;
    public String textShareDesc;
    /**
     * The link is returned exactly as stored; nothing here parses or checks it.
     */
    public String url;
    public String textShowDesc;
    public String textShowTitle;
    public String textNavTitle;

    public String getTextShareText() {
        return textShareText;
    }

    public void setTextShareText(String textShareText) {
        this.textShareText = textShareText;
    }

    public String getTextShareTitle() {
        return textShareTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextShareTitle(String textShareTitle) {
        this.textShareTitle = textShareTitle;
    }

    public FaceMergeTplIconEntity getIcon() {
        return icon;
    }

    public void setIcon(FaceMergeTplIconEntity icon) {
        this.icon = icon;
    }

    public String getTextShareDesc() {
        return textShareDesc;
    }

    public void setTextShareDesc(String textShareDesc) {
        this.textShareDesc = textShareDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTextShowDesc() {
        return textShowDesc;
    }

    public void setTextShowDesc(String textShowDesc) {
        this.textShowDesc = textShowDesc;
    }

    public String getTextShowTitle() {
        return textShowTitle;
    }

    public void setTextShowTitle(String textShowTitle) {
        this.textShowTitle = textShowTitle;
    }

    public String getTextNavTitle() {
        return textNavTitle;
    }

    public void setTextNavTitle(String textNavTitle) {
        this.textNavTitle = textNavTitle;
    }

}
