/*
 * Carries an added video's crop result; success and output paths are final, while srcVideoPath and
 * gifPath stay null unless assigned after construction.
 */
package com.bramelix.yingsi.core.events.publish;

/**
 * 追加视频的裁剪结果
 */
public class CropAddVideoResultEvent {
    public final boolean isSuccess;
    public final String videoPath;
    public final String videoImagePath;
    public String srcVideoPath;
    public String gifPath;

    public CropAddVideoResultEvent(boolean isSuccess, String videoPath, String videoImagePath) {
        this.isSuccess = isSuccess;
        this.videoPath = videoPath;
        this.videoImagePath = videoImagePath;
    }
}
