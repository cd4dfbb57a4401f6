/*
 * Letter body kept as a raw string-keyed map, with typed getters that each read one key on demand,
 * so a key the map lacks yields null or 0. Text getters cast the stored value to String, and
 * numeric getters parse its string form and truncate it. Nothing is cached, so a put on the map is
 * seen by the next getter call.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.Logger;

public class ServerLetterBody extends HashMap<String, Object> implements Serializable {

    public String getTitle() {
        String title = (String)this.get("title");
        return title;
    }

    public String getText() {
        String text = (String)this.get("text");
        return text;
    }

    public String getUrl() {
        String url = (String)this.get("url");
        return url;
    }

    public String getUrlTo() {
        String urlTo = (String)this.get("urlTo");
        return urlTo;
    }

    public String getUrlImage() {
        String urlImage = (String)this.get("urlImage");
        return urlImage;
    }

    /**
     * Returns the stored object cast to a list, without copying it or checking element types, and
     * logs it first. A missing key returns null before any logging.
     */
    public List<String> getUrlList() {
        Object object = this.get("urlList");
        if (object == null)
            return null;

        Logger.log("urlList: " + object);
        return (List) object;
    }

    /**
     * Parses through Double, so a value stored as 320.0 or "320.7" gives 320. Null or an empty
     * string gives 0, and any other non-numeric text throws NumberFormatException. The numeric
     * getters below follow the same pattern.
     */
    public int getWidth() {
        Object value = this.get("width");
        int width = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (int)Double.parseDouble(value.toString());

        return width;
    }

    public int getHeight() {
        Object value = this.get("height");
        int height = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (int)Double.parseDouble(value.toString());

        return height;
    }

    public long getDuration() {
        Object value = this.get("duration");
        long duration = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (long)Double.parseDouble(value.toString());

        return duration;
    }

    public long getSize() {
        Object value = this.get("size");
        long size = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (long)Double.parseDouble(value.toString());

        return size;
    }

    public String getColor() {
        String color = (String)this.get("color");
        return color;
    }

    public int getType() {
        Object value = this.get("type");
        int type = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (int)Double.parseDouble(value.toString());
        return type;
    }

    /**
     * Reads the key spelled "uId", not "uid".
     */
    public int getUid() {
        Object value = this.get("uId");
        int uid = value == null || TextUtils.isEmpty(value.toString()) ? 0 : (int)Double.parseDouble(value.toString());
        return uid;
    }

    public String getIdNum() {
        String idNum = (String)this.get("idNum");
        return idNum;
    }

    /**
     * Only the text, URL and size getters appear here; color, type, uid, idNum and urlList are
     * left out.
     */
    @Override
    public String toString() {
        return "ServerLetterBody{" +
                "title='" + getTitle() + '\'' +
                ", text='" + getText() + '\'' +
                ", url='" + getUrl() + '\'' +
                ", urlTo='" + getUrlTo() + '\'' +
                ", urlImage='" + getUrlImage() + '\'' +
                ", width=" + getWidth() +
                ", height=" + getHeight() +
                ", duration=" + getDuration() +
                ", size=" + getSize() +
                '}';
    }
}
