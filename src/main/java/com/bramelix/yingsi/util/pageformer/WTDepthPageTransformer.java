/*
 * Depth transformer for the banner library: pages to the left of the current one stay in place and
 * shrink, while pages up to one step right are reset to normal.
 */
package com.bramelix.yingsi.util.pageformer;

import androidx.core.view.ViewCompat;
import android.view.View;

import com.youth.banner.transformer.ABaseTransformer;

public class WTDepthPageTransformer extends ABaseTransformer {

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        // Raises each page by its position, so pages further left draw lower.
        ViewCompat.setTranslationZ(view, position);

        if (position <= 0) {
            // Position -0.5 gives 0.94 and position -1 gives 0.88.
            float scale = 0.88f + (1 - Math.abs(position)) * 0.120000005f;
            view.setAlpha(1 - position);
            view.setPivotY(0.5f * view.getHeight());
            // Cancels the normal slide, so a leaving page stays pinned under the next one.
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scale);
            view.setScaleY(scale);

        } else if (position <= 1) {
            // Resets here because views are reused after being shrunk on the left; positions above
            // 1 are not changed.
            view.setTranslationX(0f);
            view.setScaleX(1);
            view.setScaleY(1);

        }
    }
}
