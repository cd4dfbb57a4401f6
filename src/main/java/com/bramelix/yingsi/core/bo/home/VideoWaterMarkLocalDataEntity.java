/*
 * Carries the result of adding a watermark to a video: the local video path, a nickname and a
 * download key. It can be filled by setters or by the three-argument constructor, which stores its
 * arguments in that order.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 影视信息流视频水印 添加成功数据
 */
public class VideoWaterMarkLocalDataEntity {
    public String videoPath;
    public String nickName;
    public String downLoadIdentKey;

    public VideoWaterMarkLocalDataEntity() {
    }

    public VideoWaterMarkLocalDataEntity(String videoPath, String nickName, String downLoadIdentKey) {
        this.videoPath = videoPath;
        this.nickName = nickName;
        this.downLoadIdentKey = downLoadIdentKey;
    }

    /**
     * Returns videoPath under a different name; the result is the stored path string, not a File
     * object.
     */
    public String getVideoFile() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDownLoadIdentKey() {
        return downLoadIdentKey;
    }

    public void setDownLoadIdentKey(String downLoadIdentKey) {
        this.downLoadIdentKey = downLoadIdentKey;
    }
}
