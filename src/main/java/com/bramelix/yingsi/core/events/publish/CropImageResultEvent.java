/*
 * Wraps one uCrop UCropFragment.UCropResult and holds it in a final field.
 */
package com.bramelix.yingsi.core.events.publish;

import com.yalantis.ucrop.UCropFragment;

public class CropImageResultEvent {
    public final UCropFragment.UCropResult result;

    public CropImageResultEvent(UCropFragment.UCropResult result) {
        this.result = result;
    }
}
