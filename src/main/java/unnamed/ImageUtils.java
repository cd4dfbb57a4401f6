/*
 * Bitmap and display helpers. They convert dp and sp to pixels using the app's display metrics,
 * measure text and render it to bitmaps, scale images, append labels, crop to rounded corners or
 * circles, read EXIF rotation and notify the media scanner. appendLabel builds on
 * measureTextWidth, createTextBitmap and the unit converters. roundCorners combines the corner bit
 * flags with the four corner helpers. Watermark, album and cache calls are forwarded to
 * WatermarkUtils and WatermarkManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;

import com.weitu666.weitu.R;

public class ImageUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float scale = AppUtils.getResources2().getDisplayMetrics().density;
        // density is pixels per dp. Adding 0.5 before the int cast rounds positive values to the
        // nearest pixel: at density 2.0, 10.3 dp gives (int) 21.1 = 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(float spValue) {
        final float fontScale = AppUtils.getResources2().getDisplayMetrics().scaledDensity;
        // scaledDensity also includes the user's font-size setting, so the same value can give
        // more pixels than dp2px. Rounding works as in dp2px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 测量文字宽度（精确）
     */
    public static int measureTextWidth(String text, int fontSize) {
        // fontSize is taken in sp and converted to pixels first, so the returned width is in
        // pixels for that size.
        int textSizeNar = ImageUtils.sp2px(fontSize);

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSizeNar);
        Rect bounds = new Rect();

        String textStr = text;
        // getTextBounds gives the smallest box enclosing the drawn glyphs, which can differ from
        // the advance width that measureText reports.
        textPaint.getTextBounds(textStr, 0, textStr.length(), bounds);
        int textWidthNar = bounds.width();

        return textWidthNar;
    }

    /*
     * 通过字符串创建bitmap
     */
    public static Bitmap createTextBitmap(int width, String text, float textSize,
            int textColor, Layout.Alignment alignment, int textStyle) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // Draws a black shadow of radius 1, offset 1 px right and 1 px down, behind every glyph.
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

        // The bitmap is exactly width wide and as tall as the wrapped layout, so text that wraps
        // onto two lines doubles the height. ARGB_4444 stores 4 bits per channel.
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
        // The x and y factors are independent, so the aspect ratio is not kept: scaling 200x100 to
        // 100x100 gives factors 0.5 and 1.0.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // 生成新图片
        Bitmap dstBmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix,
                true);

        // createBitmap with the matrix and filter set to true resamples with filtering. The
        // returned bitmap may be the source object itself when no change is needed.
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
        // The underscore is part of both the measured and the drawn text, so the label width
        // includes it.
        label = "_" + label;
        int backgroundWidth = background.getWidth();
        int backgroundHeight = background.getHeight();
        Paint paint = new Paint();
        paint.setColor(AppUtils.getColor2(R.color.white));
        paint.setAntiAlias(true);

        // This is the label's pixel width at textsize sp, and the new image is widened by exactly
        // this amount.
        int labelWidth = ImageUtils.measureTextWidth(label, textsize);

        int newWidth = backgroundWidth + labelWidth;
        Bitmap newImage = Bitmap.createBitmap(newWidth, backgroundHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newImage);

        // 生成tag
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // The tag is laid out 2 dp wider than the measured width, using the same sp-to-px size
        // that measureTextWidth used.
        Bitmap tagBmp = ImageUtils.createTextBitmap(labelWidth + ImageUtils.dp2px(2), label,
                ImageUtils.sp2px(textsize), Color.WHITE, alignment, Typeface.NORMAL);

        int tagHeight = tagBmp.getHeight();
        int left = backgroundWidth;
        int top = 0;
        // Bottom-aligns the tag: with a 300 px tall background and a 20 px tall tag, top is 280. A
        // tag at least as tall as the background starts at 0, and its lower part falls outside the
        // canvas.
        if (tagHeight < backgroundHeight) {
            top = backgroundHeight - tagHeight + 0;
        }
        // 把tag贴上去
        canvas.drawBitmap(tagBmp, newWidth - labelWidth, top, paint); // （右下角）
        // left - backgroundWidth is 0, so the source fills the left part at its original size.
        canvas.drawBitmap(background, left - backgroundWidth, 0, paint);

        return newImage;
    }

    /*
     * 应用默认水印
     */
    public static Bitmap applyDefaultWatermark(Bitmap src, String uid) {
        // The uid becomes a 10 sp white label prefixed with an underscore, placed at the bottom
        // right of a widened copy.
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
            Logger.log("更新图库 - 异常：+ " + e);
        }
    }

    public static void updateAlbumEntry(String localPath, String title, String desp) {
        WatermarkManager watermarkManager = WatermarkManager.getInstance();
        watermarkManager.saveToAlbum(localPath, title, desp);
    }

    public static void clearImageCache() {
        WatermarkManager.getInstance().clearCache();
    }


    public static int getExifRotation(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int degree = 0;
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening or reading the file gives 0 rather than propagating.
            return 0;
        }
    }

    /**
     * 圆角的位置值
     */
    public static final int RIGHT_TOP_ROUND_CORNER = 2;//00000010
    /**
     * Each corner flag is a distinct bit, so flags can be OR'ed: LEFT_TOP | RIGHT_TOP = 3 rounds
     * only the top corners.
     */
    public static final int LEFT_TOP_ROUND_CORNER = 1;//00000001
    public static final int RIGHT_BOTTOM_ROUND_CORNER = 8;//00001000
    public static final int LEFT_BOTTOM_ROUND_CORNER = 4;//00000100
    public static final int ALL_ROUND_CORNER = LEFT_TOP_ROUND_CORNER + RIGHT_TOP_ROUND_CORNER + RIGHT_BOTTOM_ROUND_CORNER + LEFT_BOTTOM_ROUND_CORNER;// 15 00001111

    /**
     * 图片圆角处理
     *
     * @param bitmap     图片对象
     * @param radius     圆角半径
     * @param cornerFlag 需要处理的位置
     * @return 圆角处理后的图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, int cornerFlag) {
        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // The output is ARGB_8888 whatever the source config, so the cut-away corners can be
            // fully transparent.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            RectF rectF = new RectF(0, 0, width, height);
            // This rounded rectangle is the mask: opaque inside and transparent outside, with all
            // four corners rounded at first.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // XOR with 15 flips the requested flags, leaving the corners that must stay square.
            // For example, cornerFlag 3 gives temp 12, so both bottom corners are filled back in
            // with square blocks.
            int temp = ALL_ROUND_CORNER ^ cornerFlag;
            if ((temp & LEFT_TOP_ROUND_CORNER) != 0) {
                cornerTopLeft(canvas, paint, radius, width, height);
            }
            if ((temp & RIGHT_TOP_ROUND_CORNER) != 0) {
                cornerTopRight(canvas, paint, radius, width, height);
            }
            if ((temp & LEFT_BOTTOM_ROUND_CORNER) != 0) {
                cornerBottomLeft(canvas, paint, radius, width, height);
            }
            if ((temp & RIGHT_BOTTOM_ROUND_CORNER) != 0) {
                cornerBottomRight(canvas, paint, radius, width, height);
            }

            // SRC_IN draws source pixels only where the mask is already opaque. The mask's shape
            // is kept, but its black colour is replaced by the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);


            return output;
        } catch (Exception e) {
            // Any exception while building the copy returns the input bitmap unchanged.
            return bitmap;
        }
    }

    /***
     * 圆角处理左上脚
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param radius 圆角半径
     * @param width  所需要圆角的图宽
     * @param height 所需要圆角的图高
     */
    public static void cornerTopLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        // Fills this corner's radius-by-radius square so the mask is square there. The other three
        // helpers do the same at their own corners.
        Rect block = new Rect(0, 0, radius, radius);
        canvas.drawRect(block, paint);
    }

    /***
     * 圆角处理右上脚
     */
    public static void cornerTopRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect block = new Rect(width - radius, 0, width, radius);
        canvas.drawRect(block, paint);
    }

    /***
     * 圆角处理左下角
     */
    public static void cornerBottomLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect block = new Rect(0, height - radius, radius, height);
        canvas.drawRect(block, paint);
    }

    /***
     * 圆角处理右下角
     */
    public static void cornerBottomRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect block = new Rect(width - radius, height - radius, width, height);
        canvas.drawRect(block, paint);
    }

    public static Bitmap toCircle(Bitmap source, int outerWidth, int outerHeight, int borderWidth) {
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        int bitmapWidth = outerWidth;
        int bitmapHeight = outerHeight;
        // The source is stretched to the outer size on each axis separately, so a non-square
        // source is distorted rather than cropped.
        float factorWidth = ((float) bitmapWidth * 1.0f) / width;
        float factorHeight = ((float) bitmapHeight * 1.0f) / height;
        Matrix matrix = new Matrix();
        matrix.setScale(factorWidth, factorHeight);

        Bitmap target = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        float r = 0;
        // The radius is half the shorter side, computed with integer division: 100x80 gives r =
        // 40.
        if (bitmapHeight > bitmapWidth) {
            r = bitmapWidth / 2;
        } else {
            r = bitmapHeight / 2;
        }
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(target);
        paint1.setAntiAlias(true);
        paint1.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, outerWidth, outerHeight, paint1);
        paint1.setColor(Color.WHITE);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint1.setShader(shader);
        // The image fills a circle of radius r - borderWidth around the centre, so r 40 with
        // border 4 gives 36.
        canvas.drawCircle(outerWidth / 2, outerHeight / 2, r - borderWidth, paint1);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on that same radius, so a width of 4 covers radii 34 to 38,
            // overlapping the image edge by half its width.
            canvas.drawCircle(outerWidth / 2, outerHeight / 2, r - borderWidth, borderPaint);
        }


        return target;
    }
}
