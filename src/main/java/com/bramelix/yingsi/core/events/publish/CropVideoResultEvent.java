/*
 * Carries a video crop result: a final success flag and output paths, plus srcVideoPath and
 * gifPath, which stay null until a sender assigns them.
 */
package com.bramelix.yingsi.core.events.publish;

/**
 * 视频裁剪结果
 */
public class CropVideoResultEvent {
    public final boolean isSuccess;
    public final String videoPath;
    public final String videoImagePath;
    public String srcVideoPath;
    public String gifPath;

    public CropVideoResultEvent(boolean isSuccess, String videoPath, String videoImagePath) {
        this.isSuccess = isSuccess;
        this.videoPath = videoPath;
        this.videoImagePath = videoImagePath;
    }
}
