/*
 * Scores how well a camera preview size fits a target view and works out where the scaled preview
 * sits over that view. Both methods start from preview.scaleTo(target).
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public class PreviewFitStrategy extends PreviewStrategy {
    public static final String TAG = "zg0";

    public PreviewFitStrategy() {
    }

    @Override
    public float computeScore(CameraSize preview, CameraSize target) {
        float score = 0.0F;
        // A preview with zero or negative size scores 0.
        if (preview.width > 0 && preview.height > 0) {
            CameraSize previewScaled = preview.scaleTo(target);
            float previewError = (float)previewScaled.width * 1.0F / (float)preview.width;
            if (previewError > 1.0F) {
                // A ratio above 1 means the preview was enlarged. It becomes (1/ratio)^1.1: a
                // ratio of 2 gives about 0.467, so enlarging costs a little more than its plain
                // inverse.
                previewError = (float)Math.pow((double)(1.0F / previewError), 1.1);
            }

            float frameError = (float)previewScaled.width * 1.0F / (float)target.width + (float)previewScaled.height * 1.0F / (float)target.height;

            // The score divides by frameError squared. For example, if the scaled preview is
            // 2000x1000 from a 1000x500 preview, with a 2000x1000 target, frameError is 2, and the
            // score is 0.467/4, about 0.117.
            score = previewError * (1.0F / frameError / frameError);
        }

        return score;
    }

    @Override
    public Rect computeFramingRect(CameraSize preview, CameraSize target) {
        CameraSize previewScaled = preview.scaleTo(target);
        Log.i(TAG, "Preview: " + preview + "; Scaled: " + previewScaled + "; Want: " + target);

        int previewCropWidth = (previewScaled.width - target.width) / 2;
        int previewCropHeight = (previewScaled.height - target.height) / 2;

        // The scaled preview is centred on the target, so any overflow falls equally off both
        // sides. For example, scaled 1200x800 over a 1000x800 target gives a crop of 100 and 0,
        // and Rect(-100, 0, 1100, 800).
        Rect framingRect = new Rect(-previewCropWidth, -previewCropHeight, previewScaled.width - previewCropWidth, previewScaled.height - previewCropHeight);

        return framingRect;
    }
}
