package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.weitu666.weitu.R;

public class ImageUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float scale = AppUtils.getResources2().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values. For example, 2 dp at density 2.75
        // gives 5.5 + 0.5, which becomes 6.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(float spValue) {
        final float fontScale = AppUtils.getResources2().getDisplayMetrics().scaledDensity;
        // Same rounding using scaledDensity, which follows the user's font size setting.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 测量文字宽度（精确）
     */
    public static int measureTextWidth(String text, int fontSize) {
        // fontSize is in sp here.
        int textSizeNar = ImageUtils.sp2px(fontSize);

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSizeNar);
        Rect bounds = new Rect();

        String textStr = text;
        textPaint.getTextBounds(textStr, 0, textStr.length(), bounds);
        // The tight glyph bounds can be narrower than the text's advance width.
        int textWidthNar = bounds.width();

        return textWidthNar;
    }

    /*
     * 通过字符串创建bitmap
     */
    public static Bitmap createTextBitmap(int width, String text, float textSize,
            int textColor, Layout.Alignment alignment, int textStyle) {
        // textSize is already in pixels here, unlike measureTextWidth.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

        textPaint.setTypeface(Typeface.defaultFromStyle(textStyle));

        // 通过该方法设置 文本的位置
        StaticLayout layout = new StaticLayout(text, textPaint, width,
                alignment, 1f, 0.0f, false);

        // 根组件初始化
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight(),
                Bitmap.Config.ARGB_4444);
        // 创建一个画板
        Canvas canvas = new Canvas(bitmap);
        // 保存
        canvas.save();
        // 画的起始位置
        canvas.translate(0, 0);
        // 绘制静态布局
        layout.draw(canvas);
        // 恢复画板
        canvas.restore();

        return bitmap;
    }

    /*
     * 缩放图片
     */
    public static Bitmap scaleBitmap(final Bitmap src, int newWidth, int newHeight) {
        // 记录src的宽高
        int width = src.getWidth();
        int height = src.getHeight();
        // 创建一个matrix容器
        Matrix matrix = new Matrix();
        // Float division, so shrinking 200 px to 100 px gives a scale of 0.5.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // 生成新图片
        Bitmap dstBmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
                true);

        return dstBmp;
    }

    /**
     * 添加水印
     *
     * @param background the origin bitmap to be processed.
     * @param watermarkPath the mark path of the source material.
     * @return the target and synthetic image.
     */
    public static Bitmap applyWatermark(Bitmap background, String watermarkPath) {
        return WatermarkUtils.addWatermark(background, watermarkPath);
    }

    /**
     * 将标签作为后缀添加在源图片之后，生成一张新的图片
     *
     * @param background 拼接的背景图片
     * @param label 图片的标签内容,文字颜色为白色
     * @param textsize 文字大小
     */
    public static Bitmap appendLabel(Bitmap background, String label, int textsize) {
        // The underscore is included in the measured width.
        label = "_" + label;
        int backgroundWidth = background.getWidth();
        int backgroundHeight = background.getHeight();
        Paint paint = new Paint();
        paint.setColor(AppUtils.getColor2(R.color.white));
        paint.setAntiAlias(true);

        int labelWidth = ImageUtils.measureTextWidth(label, textsize);

        // The result is the background widened by the label, at the background's height.
        int newWidth = backgroundWidth + labelWidth;
        Bitmap newImage = Bitmap.createBitmap(newWidth, backgroundHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newImage);

        // 生成tag
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Two extra dp give StaticLayout room so the label does not wrap, since it was measured by
        // tight bounds.
        Bitmap tagBmp = ImageUtils.createTextBitmap(labelWidth + ImageUtils.dp2px(2), label,
                ImageUtils.sp2px(textsize), Color.WHITE, alignment, Typeface.NORMAL);

        int tagHeight = tagBmp.getHeight();
        int left = backgroundWidth;
        int top = 0;
        // Bottom-aligns the label. If the label is taller than the background, it starts at the
        // top and its lower part is clipped.
        if (tagHeight < backgroundHeight) {
            top = backgroundHeight - tagHeight + 0;
        }
        // 把tag贴上去
        canvas.drawBitmap(tagBmp, newWidth - labelWidth, top, paint); // （右下角）
        // left minus backgroundWidth is 0, so the background is drawn at the origin and the label
        // sits directly to its right.
        canvas.drawBitmap(background, left - backgroundWidth, 0, paint);

        return newImage;
    }

    /*
     * 应用默认水印
     */
    public static Bitmap applyDefaultWatermark(Bitmap src, String uid) {
        // The label is drawn at 10 sp.
        return appendLabel(src, uid, 10);
    }

    /*
     * 更新图库
     */
    public static void scanMediaFile(String path) {
        try {
            Context context = AppUtils.getAppContext();
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri mediaUri = Uri.parse("file://" + path);
            intent.setData(mediaUri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are only logged.
            Logger2.log("更新图库 - 异常：+ " + e);
        }
    }

    public static void updateAlbumEntry(String localPath, String title, String desp) {
        WatermarkManager watermarkManager = WatermarkManager.getInstance();
        watermarkManager.saveToAlbum(localPath, title, desp);
    }

    public static void clearImageCache() {
        WatermarkManager.getInstance().clearCache();
    }
}
