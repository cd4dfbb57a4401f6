/*
 * Builds a share-card bitmap by stacking separately rendered blocks on a white canvas. The blocks
 * are an icon with a title, a face-value panel, a name line, a footer with a label, and a QR code
 * with its message. Text is drawn into bitmaps through StaticLayout by renderText, and the
 * composite blocks come from composeMyFaceValue, composeFaceFooter and
 * composeFacePosterBlockLabel. All sizes come from the loaded drawables, dimension resources and
 * sp-to-pixel conversion, with a running vertical offset placing each block below the previous
 * one.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.DrawableRes;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.mine.MontageFaceNeedDataEntity;
import com.weitu666.weitu.R;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

public class PosterBitmapFactory {

  /**
   * Converts sp to pixels, rounding to nearest; 15 sp at scaledDensity 3 gives 45 + 0.5 = 45.5,
   * truncated to 45.
   */
  public static int spToPx(float spValue) {
    final float fontScale = AppUtils.getResources2().getDisplayMetrics().scaledDensity;
    return (int)(spValue * fontScale + 0.5f);
  }

  public static Bitmap loadBitmap(@DrawableRes int resId) {
    Resources res = AppUtils.getResources2();
    // BitmapFactory.decodeResource returns null when the resource cannot be decoded, and callers
    // here use the result without a check.
    Bitmap bitmap = BitmapFactory.decodeResource(res, resId);

    return bitmap;
  }

  /**
   * Returns a light grey rounded rectangle on a transparent ARGB_8888 bitmap, used as a label
   * background.
   */
  public static Bitmap createRoundedPlaceholder(int resultWidth, int resultHeight) {
    Bitmap bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    // 圆角矩形
    Path path = new Path();
    final float roundRadius = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_montage_face_bitmap_frame_radius);
    // Eight values give an x and a y radius for each of the four corners, all set from one
    // dimension.
    float radius[] = {roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};
    RectF rect = new RectF(0, 0, resultWidth, resultHeight);
    path.addRoundRect(rect, radius, Path.Direction.CW);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#F3F3F3"));
    canvas.drawPath(path, paint);

    return bitmap;
  }

  public static Bitmap createFaceCard(int leftPadding, int space, MontageFaceNeedDataEntity entity) {
    // With no data, no card is built and null is returned.
    if (entity == null) {
      return null;
    }

    Bitmap ysIconBitmap = entity.getYsIcon();
    String ysTitle = entity.getYsTitle();

    final int round = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_10dp);
    Bitmap faceBitmap= roundCorners(entity.getFaceValueBitmap(), round);

    String nickName = entity.getNickName();
    String faceValue = entity.getFaceScore();

    String starName = entity.getStarNameText();
    Bitmap starFaceBitmap= entity.getStarFaceValueBitmap();

    String faceValueStr = entity.getFaceValueTitle();

    Bitmap faceCodeBitmap = entity.getQrCodeBitmap();
    String faceCodeMsg = entity.getQrMessage();

    // Both bitmaps come from the same drawable, so the panel and footer blocks share its size.
    Bitmap maskBitmap = loadBitmap(R.drawable.img_border);
    Bitmap divideBitmap = loadBitmap(R.drawable.img_border);

    // The frame bitmap's width sets the content width of the whole card, so a different drawable
    // resizes the poster.
    final int cardWidth = maskBitmap.getWidth();

    // The name is rendered before the height sum because its height depends on how the text wraps
    // at cardWidth.
    Bitmap starNameBitmap = renderText(cardWidth, starName, spToPx(15), AppUtils.getColor2(R.color.color333333), Layout.Alignment.ALIGN_CENTER, 0);

    // 计算整个海报的高度
    int height = ysIconBitmap.getHeight() + space + maskBitmap.getHeight() + space + starNameBitmap.getHeight() + space + divideBitmap.getHeight() + space * 2 + faceCodeBitmap.getHeight();
    // Height sums the blocks with their gaps. For example, icon 40, panel 300, name 50, footer
    // 200, QR 120 and space 20 give 810. With leftPadding 30 as a margin on every side, the card
    // is 870 tall.
    Bitmap cardBitmap = Bitmap.createBitmap(leftPadding + cardWidth  + leftPadding, leftPadding + height + leftPadding, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(cardBitmap);

    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    // ARGB_4444 bitmaps start transparent, so the whole card is filled white first.
    canvas.drawRect(0, 0, cardBitmap.getWidth(), cardBitmap.getHeight(), paint);

    // The title gets the card width minus the icon width and is placed beside the icon by
    // combineHorizontal.
    Bitmap ysBitmap = combineHorizontal(height, ysIconBitmap, renderText(cardWidth - ysIconBitmap.getWidth(), ysTitle, spToPx(14), AppUtils.getColor2(R.color.color333333), Layout.Alignment.ALIGN_NORMAL, Typeface.BOLD));
    canvas.drawBitmap(ysBitmap, leftPadding, leftPadding, paint);

    // v_offset is the running top edge of the next block, starting below the header and one gap.
    int v_offset = leftPadding + ysIconBitmap.getHeight() + space;
    Bitmap myFaceValBitmap = composeMyFaceValue(cardWidth, nickName, faceValue, maskBitmap, faceBitmap);
    canvas.drawBitmap(myFaceValBitmap, leftPadding, v_offset, paint);

    v_offset += maskBitmap.getHeight() + space;
    canvas.drawBitmap(starNameBitmap, leftPadding, v_offset, paint);

    v_offset += starNameBitmap.getHeight() + space;
    Bitmap divideBlockBitmap = composeFaceFooter(cardWidth, height, faceValueStr, divideBitmap, starFaceBitmap);
    canvas.drawBitmap(divideBlockBitmap, leftPadding, v_offset, paint);

    // Two gaps precede the QR code, matching the space * 2 term in the height sum.
    v_offset += divideBitmap.getHeight() + space * 2;
    canvas.drawBitmap(faceCodeBitmap, leftPadding, v_offset, paint);

    Bitmap faceCodeMsgBitmap = renderText(cardWidth - faceCodeBitmap.getWidth(), faceCodeMsg, spToPx(12),
        AppUtils.getColor2(R.color.color999999), Layout.Alignment.ALIGN_NORMAL, 0);
    int qrcMsgHeight = faceCodeMsgBitmap.getHeight();

    // qr message bottom align with qr image
    v_offset += faceCodeBitmap.getHeight() - qrcMsgHeight;

    // The message sits 10 px to the right of the QR image.
    canvas.drawBitmap(faceCodeMsgBitmap, leftPadding + faceCodeBitmap.getWidth() + 10, v_offset, paint);
    return cardBitmap;
  }

  /**
   * Blocks the calling thread until Glide delivers a center-cropped bitmap of the given size. Any
   * failure is logged and null is returned.
   */
  public static Bitmap loadMediaBitmap(int width, int height, String path) {
    Bitmap bitmap = null;
    try {
      RequestManager requestManager = Glide.with(App.getContext());
      DrawableTypeRequest<String> builder = requestManager.load(path);
      BitmapTypeRequest<String> request = builder.asBitmap();
      request.centerCrop();
      FutureTarget<Bitmap> target = request.into(width, height);
      bitmap = (Bitmap) target.get();
    } catch (Exception e) {
      Logger.error("getMediaBitmap() - e = " + e);
    }

    return bitmap;
  }

  /**
   * Draws the star's face bitmap, then the divide bitmap over it at the origin, onto a canvas
   * rightWidth wide and as tall as the divide bitmap. A label is then added near the bottom-right
   * corner.
   */
  public static Bitmap composeFaceFooter(int maskWidth, int rightWidth, String msgText, Bitmap divideBitmap, Bitmap starFaceBitmap) {
    int rightHeight = divideBitmap.getHeight();
    Bitmap dividedBarBitmap = Bitmap.createBitmap(rightWidth, rightHeight, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(dividedBarBitmap);

    Paint paint = new Paint();
    paint.setColor(Color.WHITE);

    Bitmap maskBitmap = loadBitmap(R.drawable.login_ic_logo);
    int deviceBorderWidth = maskBitmap.getWidth();

    canvas.drawBitmap(starFaceBitmap, maskBitmap.getWidth(), maskBitmap.getWidth(), paint);
    canvas.drawBitmap(divideBitmap, 0, 0, paint);

    Bitmap labelBitmap = composeFacePosterBlockLabel(maskWidth, msgText);

    // The label is inset from the right and bottom by the logo width plus 40 px; with rightWidth
    // 810, label 200 and logo 24, x is 810 - 200 - 24 - 40 = 546.
    canvas.drawBitmap(labelBitmap, rightWidth - labelBitmap.getWidth() - deviceBorderWidth - 40, rightHeight - labelBitmap.getHeight() - deviceBorderWidth - 40, paint);

    return dividedBarBitmap;
  }

  public static Bitmap combineHorizontal(int width, Bitmap bitmap1, Bitmap bitmap2) {
    // The result is as tall as bitmap1; if bitmap2 is taller, its top and bottom are cut off.
    Bitmap newBitmap = Bitmap.createBitmap(width, bitmap1.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(newBitmap);

    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    canvas.drawBitmap(bitmap1, 0, 0, paint);
    // bitmap2 starts 10 px right of bitmap1 and is centred vertically; heights 60 and 40 give y =
    // 10.
    canvas.drawBitmap(bitmap2, 10 + bitmap1.getWidth(), (bitmap1.getHeight() - bitmap2.getHeight())/2, paint);

    return newBitmap;
  }

  /**
   * Builds a grey rounded tag holding an icon and a short text. The text width is measured at 15
   * sp, and the text is then rendered at 14 sp within that width plus 5 px.
   */
  public static Bitmap composeFacePosterBlockLabel(int totalWidth, String msgText) {
    Paint paint = new Paint();
    paint.setTextSize(spToPx(15));

    Rect bounds = new Rect();
    paint.getTextBounds(msgText, 0, msgText.length(), bounds);
    int textWidth = bounds.width();
    int padding = 5;

    Bitmap icBackMaskBitmap = BitmapFactory.decodeResource(AppUtils.getResources2(),
        R.drawable.home_ic_fr);

    // 底部标签总体高度
    int totalHeight = icBackMaskBitmap.getHeight() + padding + padding;

    Bitmap labelBitmap = renderText(textWidth + 5, msgText, spToPx(14), AppUtils.getColor2(R.color.color333333), Layout.Alignment.ALIGN_NORMAL, 0);

    // 底部标签总体宽度
    int totalLen = icBackMaskBitmap.getWidth() + padding + labelBitmap.getWidth() + padding;

    Bitmap tagBitmap = Bitmap.createBitmap(totalLen, totalHeight, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(tagBitmap);

    Paint pt = new Paint();
    pt.setColor(Color.BLUE);
    // 绘制灰色矩形背景
    canvas.drawBitmap(createRoundedPlaceholder(totalLen, totalHeight), 0, 0, pt);
    canvas.drawBitmap(icBackMaskBitmap, padding, padding, pt);
    // The label begins after the icon and two paddings, centred vertically in the tag.
    canvas.drawBitmap(labelBitmap, icBackMaskBitmap.getWidth() + padding + padding, (totalHeight - labelBitmap.getHeight()) / 2, pt);

    return tagBitmap;
  }

  /**
   * Renders text wrapped to width into a bitmap whose height is the measured layout height. Style
   * is a Typeface style constant such as 0 for normal or Typeface.BOLD.
   */
  public static Bitmap renderText(int width, String text, float fontSizePx,
                                         int color, Layout.Alignment align, int style) {
    /* draw the text to bitmap */
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(fontSizePx);
    textPaint.setAntiAlias(true);
    textPaint.setColor(color);
    Typeface tf = Typeface.defaultFromStyle(style);
    textPaint.setTypeface(tf);

    // The arguments give line spacing multiplier 1, no extra spacing and includepad false, so the
    // height covers only the text lines.
    StaticLayout sl = new StaticLayout(text, textPaint, width, align, 1.0f, 0.0f, false);
    // the bitmap height follows the measured text layout
    Bitmap newBitmap = Bitmap.createBitmap(width, sl.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(newBitmap);
    canvas.save();
    canvas.translate(0, 0);
    sl.draw(canvas);
    canvas.restore();

    return newBitmap;
  }

  /**
   * Stacks two bold lines, 18 sp above 23 sp, into one bitmap of the given width whose height is
   * the sum of both.
   */
  public static Bitmap renderTwoLineText(int width, String text1, String text2) {
    Bitmap label1Bitmap = renderText(width, text1, spToPx(18), AppUtils.getColor2(R.color.color333333), Layout.Alignment.ALIGN_NORMAL, 1);
    Bitmap label2Bitmap = renderText(width, text2, spToPx(23), AppUtils.getColor2(R.color.color333333), Layout.Alignment.ALIGN_NORMAL, 1);

    int dh = label1Bitmap.getHeight() + label2Bitmap.getHeight();
    Bitmap texts = Bitmap.createBitmap(width, dh, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(texts);

    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    canvas.drawBitmap(label1Bitmap, 0, 0, paint);
    canvas.drawBitmap(label2Bitmap, 0, label1Bitmap.getHeight(), paint);

    return texts;
  }

  /**
   * Draws the panel background, a face photo inset by the logo width plus margins, and two lines
   * of text to the right of the photo. The canvas is partWidth wide and as tall as
   * divideLineBitmap.
   */
  public static Bitmap composeMyFaceValue(int partWidth, String name, String faceVal,
                                         Bitmap divideLineBitmap, Bitmap faceBitmap) {
    final int width = divideLineBitmap.getWidth();
    final int height = divideLineBitmap.getHeight();

    Bitmap bitmap = Bitmap.createBitmap(partWidth, height, Bitmap.Config.ARGB_4444);

    Canvas bitmapCanvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);

    Bitmap maskBitmap = loadBitmap(R.drawable.login_ic_logo);

    int logoWidth = maskBitmap.getWidth();

    // 人脸照片距离包装器的padding
    final int leftAvatarPadding = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_my_face_value_bitmap_margin_left);
    final int topAvatarPadding = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_my_face_value_bitmap_margin_top);

    int faceWidth = faceBitmap.getWidth();
    int faceHeight = faceBitmap.getHeight();

    // 绘制背景
    bitmapCanvas.drawBitmap(divideLineBitmap, 0, 0, paint);

    // 绘制人脸照片
    bitmapCanvas.drawBitmap(faceBitmap, logoWidth + leftAvatarPadding, logoWidth + topAvatarPadding, paint);

    // Text width is the background width minus a logo width on each side, three left margins and
    // the face width.
    int textWidth = width - logoWidth * 2 - (leftAvatarPadding * 3 + faceWidth);

    Bitmap labels = renderTwoLineText(textWidth, name, faceVal);

    int labelOffsetX = logoWidth + leftAvatarPadding * 2 + faceWidth;
    // Centres the labels on the face box including its margins; face 200, top margin 20, logo 24
    // and labels 100 give (200 + 40 + 48 - 100) / 2 = 94.
    int labelOffsetY = (faceHeight + topAvatarPadding * 2 + logoWidth * 2 - labels.getHeight());

    bitmapCanvas.drawBitmap(labels, labelOffsetX, labelOffsetY / 2, paint);

    return bitmap;
  }

  /**
   * Returns an ARGB_4444 copy of the bitmap with rounded corners of radius rx.
   */
  public static Bitmap roundCorners(Bitmap bitmap, float rx) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(Color.WHITE);
    // 后两个参数是水平和竖直方向的圆角半径
    canvas.drawRoundRect(rectF, rx, rx, paint);

    // 取两层绘图交集显示上层
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // With SRC_IN, only the source pixels that fall inside the white rounded rectangle are kept,
    // so the corners stay transparent.
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

}
