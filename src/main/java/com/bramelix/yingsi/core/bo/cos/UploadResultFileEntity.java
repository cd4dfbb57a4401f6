/*
 * Result of an upload that mirrors UploadFileEntity's size, offset and geo fields but holds the
 * keys urlKey, urlKeyImg and urlKeyGif in place of local paths. time, lat and lng are boxed and
 * start as null, so here absence is null and not 0. The four constructors fill successively more
 * of type and the keys. urlKeyGif and location have no setter and urlKeyGif has no getter, so they
 * are reached through the public fields.
 */
package com.bramelix.yingsi.core.bo.cos;

public class UploadResultFileEntity {
    public int type;

    public String urlKey;

    /**
     * 视频图片地址
     */
    public String urlKeyImg;

    /**
     * gif图的地址
     */
    public String urlKeyGif;

    // 视频和图片宽高
    public int width;
    public int height;

    // 视频和图片边界宽高
    public int borderWidth;
    public int borderHeight;

    /**
     * Null here means unset, unlike UploadFileEntity, where 0 plays that role.
     */
    public Long     time = null;
    public Double   lat = null;
    public Double   lng = null;
    public String  location = null;

    // 偏移信息
    public float scale = 1f;
    public int left = 0;
    public int top = 0;

    public UploadResultFileEntity() {
    }

    public UploadResultFileEntity(int type, String urlKey) {
        this.type = type;
        this.urlKey = urlKey;
    }

    public UploadResultFileEntity(int type, String urlKey, String urlKeyImg) {
        this.type = type;
        this.urlKey = urlKey;
        this.urlKeyImg = urlKeyImg;
    }

    public UploadResultFileEntity(int type, String urlKey, String urlKeyImg, String urlKeyGif) {
        this.type = type;
        this.urlKey = urlKey;
        this.urlKeyImg = urlKeyImg;
        this.urlKeyGif = urlKeyGif;
    }

    public int getBorderHeight() {
        return borderHeight;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The Double is unboxed to double, so calling this while lat is still null throws a
     * NullPointerException; set lat first or read the field directly.
     */
    public double getLat() {
        return lat;
    }

    public int getLeft() {
        return left;
    }

    /**
     * The Double is unboxed the same way, so this throws a NullPointerException while lng is null.
     */
    public double getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Returns the boxed Long as stored, so null passes through without an exception.
     */
    public Long getTime() {
        return time;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public int getWidth() {
        return width;
    }

    public String getUrlKeyImg() {
        return urlKeyImg;
    }

    public void setBorderHeight(int borderHeight) {
        this.borderHeight = borderHeight;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The double is autoboxed, so after this call lat is non-null and this setter cannot put it
     * back to null.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * It takes a Long, so passing null puts time back into its unset state.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUrlKeyImg(String urlKeyImg) {
        this.urlKeyImg = urlKeyImg;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
