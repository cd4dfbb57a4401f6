package unnamed;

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
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * Returns the clockwise rotation in degrees from the file's EXIF orientation tag. Only the
     * three pure rotations give 90, 180 or 270. Normal, mirrored, undefined or missing tags give
     * 0, and so does a file that cannot be read.
     */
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
            return 0;
        }
    }

    /**
     * 圆角的位置值
     */
    public static final int RIGHT_TOP_ROUND_CORNER = 2;//00000010
    public static final int LEFT_TOP_ROUND_CORNER = 1;//00000001
    public static final int RIGHT_BOTTOM_ROUND_CORNER = 8;//00001000
    public static final int LEFT_BOTTOM_ROUND_CORNER = 4;//00000100
    /**
     * The flags are separate bits, so they combine with | or +. 15 selects every corner.
     */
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
        // Returns a width×height copy with the corners named in cornerFlag rounded and the others
        // square. If anything throws, the original bitmap is returned unchanged.
        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // The mask starts fully transparent. Only pixels painted later stay visible after the
            // SRC_IN step.
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // XOR with 15 gives the corners not asked for, and each gets a radius-sized square
            // painted over its rounding. cornerFlag 3 (both top corners) gives 12, so both bottom
            // corners end up square. Bits above 15 are never checked.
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

            // SRC_IN keeps the source only where the mask is opaque, so it must come after all
            // mask drawing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);


            return output;
        } catch (Exception e) {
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

    /**
     * Stretches source to exactly outerWidth×outerHeight, each axis on its own, then clips it to a
     * centred circle. A null source gives null.
     */
    public static Bitmap toCircle(Bitmap source, int outerWidth, int outerHeight, int borderWidth) {
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        int bitmapWidth = outerWidth;
        int bitmapHeight = outerHeight;
        float factorWidth = ((float) bitmapWidth * 1.0f) / width;
        float factorHeight = ((float) bitmapHeight * 1.0f) / height;
        Matrix matrix = new Matrix();
        matrix.setScale(factorWidth, factorHeight);

        Bitmap target = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        float r = 0;
        if (bitmapHeight > bitmapWidth) {
            // The radius is half the shorter side, truncated to an int first, so a 71-pixel side
            // gives 35.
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
        canvas.drawCircle(outerWidth / 2, outerHeight / 2, r - borderWidth, paint1);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the same radius as the image circle. At 70×70 with border
            // 5, the image reaches radius 30 and the ring spans 27.5 to 32.5.
            canvas.drawCircle(outerWidth / 2, outerHeight / 2, r - borderWidth, borderPaint);
        }


        return target;
    }

}
