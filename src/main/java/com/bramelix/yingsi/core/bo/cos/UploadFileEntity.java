/*
 * Describes one local file picked for upload: its type, its paths, its scale and offset, its size
 * and border size, and its capture time and position. getImageFilePath picks the still image to
 * show, which is filepath for an image and videoImage for anything else. getSignature builds a
 * Glide StringSignature from the current time on first use and caches it in a transient field.
 * Because the field is transient, a deserialized copy gets a new signature on its next call.
 * hasGeo reads lat and lng as missing when either is 0.
 */
package com.bramelix.yingsi.core.bo.cos;

import com.bumptech.glide.signature.StringSignature;

import java.io.Serializable;

import unnamed.TimeFormatter;

public class UploadFileEntity implements Serializable {

    /**
     * A type of 0, which the no-argument and single-string constructors leave in place, matches
     * neither constant.
     */
    public static final int TYPE_IMAGE      = 1;
    public static final int TYPE_VIDEO      = 2;

    /**
     * @see #TYPE_IMAGE <br/>
     *      #TYPE_VIDEO
     */
    public int             type;
    public String          filepath;
    /**
     * 原始文件地址
     */
    public String originFilePath;
    public String gifPath;

    public String videoImage;

    /**
     * The defaults of scale 1 and offsets 0 mean no scaling and no shift until a setter changes
     * them.
     */
    public float scale = 1f;
    public int left = 0;
    public int top = 0;

    // 视频和图片宽高
    public int width;
    public int height;

    // 视频和图片边界宽高
    public int borderWidth;
    public int borderHeight;

    /**
     * Zero is the "not set" value for time, lat and lng, and hasGeo depends on that.
     */
    public long    time = 0;
    public double  lat = 0;
    public double  lng = 0;
    public String  location = null;

    /**
     * Being transient, the field is skipped by Java serialization and comes back null, and
     * getSignature rebuilds it on demand.
     */
    public transient StringSignature signature;

    public UploadFileEntity() {
    }

    /**
     * originFilePath stays null with this constructor.
     */
    public UploadFileEntity(int type, String filepath) {
        this.type = type;
        this.filepath = filepath;
    }

    /**
     * type stays 0 and filepath stays null, so getImageFilePath returns videoImage until setType
     * and setFilepath are called.
     */
    public UploadFileEntity(String originFilePath) {
        this.originFilePath = originFilePath;
    }

    public int getBorderHeight() {
        return borderHeight;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getGifPath() {
        return gifPath;
    }

    public int getHeight() {
        return height;
    }

    /**
     * With type 1 the result is filepath. With type 2, or the default 0, the result is videoImage,
     * which can be null if it was never set.
     */
    public String getImageFilePath() {
        if (type == TYPE_IMAGE) {
            return filepath;
        }
        return videoImage;
    }

    public double getLat() {
        return lat;
    }

    public int getLeft() {
        return left;
    }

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
     * The first call fixes the signature to the TimeFormatter.currentTime() string and later calls
     * return the same object. A new signature only appears for a new instance or after
     * deserialization.
     */
    public StringSignature getSignature() {
        if (signature == null) {
            signature = new StringSignature(TimeFormatter.currentTime());
        }
        return signature;
    }

    public long getTime() {
        return time;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Both coordinates must be non-zero. For example lat 31.2 with lng 0 gives false, because an
     * exact 0 in either one counts as no position.
     */
    public boolean hasGeo() {
        return lat != 0 && lng != 0;
    }

    public void setBorderHeight(int borderHeight) {
        this.borderHeight = borderHeight;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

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

    public void setTime(long time) {
        this.time = time;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Only type, the paths, time and geo are printed; originFilePath, scale, offsets and all
        // sizes are left out.
        return "UploadFileEntity{" +
                "type=" + type +
                ", filepath='" + filepath + '\'' +
                ", videoImage='" + videoImage + '\'' +
                ", gifPath='" + gifPath + '\'' +
                ", time=" + time +
                ", lat=" + lat +
                ", lng=" + lng +
                ", location='" + location + '\'' +
                '}';
    }
}
