/*
 * Scores how well a bitmap size fits a requested size, and crops to the full target area.
 */
package unnamed;

import android.graphics.Rect;

public class ImageSizeStrategy extends SizeStrategyBase {
    /**
     * The score is 1 for an exact match and falls as either scale or the aspect ratio departs from
     * the request, with the aspect term cubed. For example, a 200x100 bitmap against a 100x100
     * request gives 1/2/1 * 1/8 = 0.0625. A zero or negative bitmap dimension gives 0.
     */
    @Override
    public float computeSizeScore(Dimensions bitmapSize, Dimensions requestedSize) {
        int bitmapWidth = bitmapSize.width;
        int bitmapHeight = bitmapSize.height;
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            float xScaleFactor = reciprocalIfBelowOne(1.0F * (float) bitmapSize.width / (float) requestedSize.width);
            float yScaleFactor = reciprocalIfBelowOne(1.0F * (float) bitmapSize.height / (float) requestedSize.height);
            float widthToHeightRatio = 1.0F * (float) bitmapSize.width / (float) bitmapSize.height;
            float desiredWidthToHeightRatio = 1.0F * (float) requestedSize.width / (float) requestedSize.height;
            float widthToHeightRatioScore = reciprocalIfBelowOne(widthToHeightRatio / desiredWidthToHeightRatio);
            return 1.0F / xScaleFactor / yScaleFactor * (1.0F / widthToHeightRatioScore / widthToHeightRatioScore / widthToHeightRatioScore);
        } else {
            return 0.0F;
        }
    }

    /**
     * Folds ratios below one onto their reciprocal, so half size (0.5) and double size (2.0) are
     * penalized alike.
     */
    public static float reciprocalIfBelowOne(float val) {
        return (double) val < 1.0D ? 1.0F / val : val;
    }

    @Override
    public Rect getCropRect(Dimensions bitmapSize, Dimensions targetSize) {
        // The crop always starts at the origin and covers the whole target size, whatever the
        // bitmap size.
        return new Rect(0, 0, targetSize.width, targetSize.height);
    }
}
