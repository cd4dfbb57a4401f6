/*
 * Wraps one uCrop UCropFragment.UCropResult so it can be passed on unchanged.
 */
package com.bramelix.yingsi.core.events.publish;

import com.yalantis.ucrop.UCropFragment;

/**
 * 追加图片重新编辑
 */
public class CropAddImageResultEvent {
    public final UCropFragment.UCropResult result;

    public CropAddImageResultEvent(UCropFragment.UCropResult result) {
        this.result = result;
    }
}
