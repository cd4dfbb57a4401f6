/*
 * Describes one image or video item of a post and turns its raw fields into display values.
 * Thumbnail URLs come from getThumbUrl. It picks the source through getImageUrl, caps the width
 * through getCompressWidth and scales the height by getRatio, so the aspect ratio is kept.
 * isSelected is local selection state, set through the constructors and setSelected.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.weitu666.weitu.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ImageUrlUtil;
import unnamed.ScreenUtils;
import unnamed.ResourceUtils;

/**
 * 随记多媒体实体类定义
 */
public class YingSiMainMediaEntity implements Serializable {

    /**
     * Computed once when the class loads: 40% of the screen width, but never below 200. For
     * example, a 1080-wide screen gives 432 and a 400-wide one gives 200.
     */
    public static final int IMAGE_BASE_WIDTH = Math.max((int) (ScreenUtils.getScreenWidth() * 0.4f), 200);

    public long cmId;//微图图片id (16785) ,
    public long cId;//微图id (17037) ,
    public long cjrId;//微图参与者id (21356) ,
    public long firstTime;//第一次添加图片时间 (1496223866) ,
    public long lastTime;//最后一次添加图片时间 (1496223866) ,
    public int type;//文件类型 (1=图片,2=视频) ,
    public String url;//地址
    public String urlImg;//方框内的随记图片
    public String urlGif;//gif动图地址 (图片中不为空时为gif) ,
    public long photoTime;//图片拍摄或视频录制时间 (1474007789) ,
    public int width;//宽 (1066) ,视频不传递该参数
    public int height;//高 (711) ,视频不传递该参数
    public String location;// (乌鲁木齐市) ,
    public String lng;//经度 (75.98130305560) ,
    public String lat;//纬度 (41.83340988889) ,
    public float scale;//图片缩放比例
    public List<List<Integer>> face;//面部信息
    public int faceNum;//人脸识别参数
    public long numShow;//显示量
    public long numLike;//点赞量
    public long numComment;//评论量
    public int left;
    public int top;
    public int borderHeight;
    public int borderWidth;

    public boolean isSelected;

    public YingSiMainMediaEntity(String selectedUrl) {
        this(false, selectedUrl);
    }

    public YingSiMainMediaEntity(boolean selected, String selectedUrl) {
        this.isSelected = selected;
        this.url = selectedUrl;
        this.urlImg = selectedUrl;
    }

    /**
     * 获取压缩高度
     */
    public int getCompressHeight() {
        // For example, a 1066x711 image on a 1080-wide screen has a width of 432 and a ratio of
        // about 0.667, which gives a height of 288.
        return (int) (getRatio() * getCompressWidth());
    }

    //获取压缩宽度
    public int getCompressWidth() {
        // The real width is used only when it is positive and below the base, so small images are
        // not enlarged; any other width falls back to IMAGE_BASE_WIDTH.
        return width > 0 && width < IMAGE_BASE_WIDTH ? width : IMAGE_BASE_WIDTH;
    }

    /**
     * 获取图片类型的url
     */
    public String getImageUrl() {
        switch (type) {
            case 1:
                //图片
                return url;
            case 2:
                //视频
                return urlImg;
            default:
                // Types other than 1 and 2 prefer urlImg and fall back to url when urlImg is null
                // or empty.
                return TextUtils.isEmpty(urlImg) ? url : urlImg;
        }
    }

    /**
     * 获取是照片拍摄的地点
     */
    public String getLocationText() {
        return TextUtils.isEmpty(location) ? "" : ResourceUtils.getFormattedString(R.string.ys_weitu_story_take_photo_location_txt, location);
    }

    /**
     * 获取高除以宽的比例
     */
    public float getRatio() {
        // A missing dimension gives a ratio of 1, which avoids dividing by zero.
        if (height == 0 || width == 0) {
            return 1.0f;
        } else {
            return (float) (height) / width;
        }
    }

    /**
     * 获取照片拍摄的时间
     */
    public String getTakeDateText() {
        if (photoTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // photoTime is multiplied by 1000, from seconds to milliseconds, for Date; the pattern
        // uses the device's default time zone.
        String formatTime = format.format(new Date(photoTime * 1000));
        return ResourceUtils.getFormattedString(R.string.ys_weitu_story_take_photo_date_txt, formatTime);
    }

    /** 获取缩略图的url */
    public String getThumbUrl() {
        // Height is passed only when both dimensions are known; otherwise the URL is built from
        // the capped width alone.
        if (isUseMatrix())
            return ImageUrlUtil.getThumbUrl(getImageUrl(), getCompressWidth(), getCompressHeight());
        else return ImageUrlUtil.getThumbUrl(getImageUrl(), getCompressWidth());
    }

    public String getThumbUrlBySize(int size) {
        // Sizes above 500 are clamped to 500; smaller values pass through unchanged.
        if (size > 500) size = 500;
        return ImageUrlUtil.getThumbUrl(getImageUrl(), size);
    }

    /**
     * 获取视频的路径
     */
    public String getVideoUrl() {
        return isVideo() ? url : "";
    }


    /** 是否是gif图 */
    public boolean isGif() {
        return !TextUtils.isEmpty(urlGif);
    }

    public boolean isHasFace() {
        return faceNum > 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUseMatrix() {
        return width != 0 && height != 0;
    }

    /** 是否是视频 */
    public boolean isVideo() {
        return type == 2;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
