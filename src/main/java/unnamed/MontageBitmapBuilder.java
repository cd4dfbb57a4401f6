/*
 * Builds a shareable poster bitmap by rendering parts into ARGB_4444 bitmaps, drawing them onto
 * larger canvases and saving the result to a file. buildMontage chooses the path: paid entries go
 * to MontageComposer.createPaidMontage, and the rest go through composeMontage. composeMontage
 * stacks a content card from createContentCard above a QR-code block on a background image. The
 * card holds a Glide-loaded media image, optionally dimmed and captioned, a quote block of avatar,
 * name and text, and a count badge. The public static layout values are read by every method, so
 * changing one moves elements on all paths.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageContentEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.weitu666.weitu.R;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

public class MontageBitmapBuilder {


    /**
     * Width of the whole poster; composeMontage sizes its canvas to this and scales the background
     * to it.
     */
    public static int posterWidth = 800;
    /**
     * X offset of both the content card and the QR block in composeMontage.
     */
    public static int leftMargin = 60;
    /**
     * Gap above the content card in composeMontage, also counted in the poster height.
     */
    public static int topMargin = 60;
    /**
     * Used in createContentCard as the x of the media image.
     */
    public static int avatarX = 42;
    /**
     * Used as the card's top and bottom padding and in the badge y, 43*2-20 = 66.
     */
    public static int avatarY = 43;
    /**
     * Card canvas width; with media drawn at x 42 and 597 wide, 44px remain on the right.
     */
    public static int cardWidth = 683;
    /**
     * Target width for the media image and the quote block, and the basis for the
     * characters-per-line estimate.
     */
    public static int contentWidth = 597;

    /**
     * Returns value/divisor, or 1.0 when either is zero so no division by zero occurs; e.g.
     * ratio(40, 120) gives 3.0.
     */
    public static float ratio(int divisor, int value) {
        if (value == 0 || divisor == 0) {
            return 1.0f;
        }
        return ((float) value * 1.0f) / (float) divisor;
    }

    /**
     * Sums the per-character widths, each rounded up, so the total can slightly exceed the
     * unrounded width; empty or null text gives 0.
     */
    public static float measureTextWidth(Paint paint, String str) {
        float iRet = 0;
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (float) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }


    /**
     * Text drawn under the play icon by createCaptionBitmap.
     */
    public static String caption = "长按识别二维码播放";


    /**
     * Renders the play icon above the caption in white 35px text, on a bitmap exactly as wide as
     * the text bounds.
     */
    public static Bitmap createCaptionBitmap() {
        Bitmap playBitmap = loadResourceBitmap(R.drawable.discovery_search_play);
        int playBitWidth = playBitmap.getWidth() / 2;
        int playBitHeight = playBitmap.getHeight();

        String text = caption;
        TextPaint paint = new TextPaint();
        paint.setTextSize(35);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        int height = bounds.height();
        // Height is the text bounds height plus the icon height plus a 40px gap.
        Bitmap result_bitmap = Bitmap.createBitmap(width, height + playBitHeight + 40, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result_bitmap);
        Paint paint2 = new Paint();
        paint2.setColor(0xFFFFFFFF);
        canvas.drawBitmap(playBitmap, (width - playBitWidth) / 2, 0, paint2);
        // The y argument is the text baseline, set 40px below the icon's bottom edge.
        canvas.drawText(text, 0, playBitHeight + 40, paint);
        return result_bitmap;
    }


    /**
     * Returns whatever BitmapFactory.decodeResource yields, which is null if the resource cannot
     * be decoded.
     */
    public static Bitmap loadResourceBitmap(int resId) {
        return BitmapFactory.decodeResource(AppUtils.getResources2(), resId);
    }

    /**
     * Overload that uses normal (leading-edge) alignment.
     */
    public static Bitmap createTextBitmap(int width, String text, float fontSize, int fontColor, int style) {
        return createTextBitmap(width, text, fontSize, fontColor, Layout.Alignment.ALIGN_NORMAL, style);
    }

    /**
     * Lays the text out with StaticLayout and draws it into a bitmap as tall as the laid-out
     * lines. For alignments other than centre, the bitmap narrows to the measured one-line width,
     * capped at width; e.g. text measuring 180px with width 597 gives a 180px-wide bitmap, while
     * 700px of text wraps within 597. Centred text keeps the full width so there is room to centre
     * it.
     */
    public static Bitmap createTextBitmap(int width, String text, float fontSize, int fontColor, Layout.Alignment alignment, int style) {
        // Null text becomes empty so that measuring and layout do not fail.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(fontColor);
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        float contentWidth = measureTextWidth(textPaint, text);
        int bitWidth = width;
        if (alignment != Layout.Alignment.ALIGN_CENTER) {
            bitWidth = (int) Math.min(contentWidth, width);
            // Empty text measures 0, which is raised to 1 because Bitmap.createBitmap rejects a
            // zero width.
            bitWidth = bitWidth == 0 ? 1 : bitWidth;
        }
        StaticLayout layout = new StaticLayout(text, textPaint, bitWidth, alignment, 1.0F, 0.0F, false);
        Bitmap bitmap = Bitmap.createBitmap(bitWidth, layout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();//保存
        canvas.translate(0, 0);//平移
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }


    /**
     * Loads the URL synchronously through Glide without a target size, then scales it to maxLength
     * wide, keeping its aspect; e.g. a 1200x900 source at 597 gives 597x447. get() blocks until
     * loading ends, so this must run off the main thread. Any exception is logged, and the method
     * returns the bitmap made so far, which may be null.
     */
    public static Bitmap loadMediaBitmap(int maxLength, String url, boolean showPlayIcon) {
        Bitmap bitmap = null;
        try {

            BitmapTypeRequest<String> request = Glide.with(App.getContext()).load(url).asBitmap();
            request.centerCrop();
            Bitmap source = (Bitmap) request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (source != null) {
                int width = maxLength;
                float factor = (float) source.getHeight() / source.getWidth();
                int height = (int) (width * factor);

                bitmap = scaleBitmap(source, width, height);
            }
            // The overlay step also runs when source was null; addPlayOverlay then returns null.
            if (showPlayIcon) {
                return addPlayOverlay(bitmap);
            }
        } catch (Exception e) {
            Logger.error("getMediaBitmap() - e = " + e);
        }
        return bitmap;
    }


    /**
     * Null passes through unchanged; otherwise ImageUtils.toCircle is called with a fixed 70x70
     * outer size and a border of 5.
     */
    public static Bitmap toCircleAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        int outerWidth = 70;
        int outerHeight = 70;
        int borderWidth = 5;
        return ImageUtils.toCircle(bitmap, outerWidth, outerHeight, borderWidth);
    }

    /**
     * Returns null for a null entity. The media image sits at (42, 43), the quote block is centred
     * and starts 30px above the media's bottom, and the count badge sits near the media's
     * top-right. Height = 43 + mediaH + 43 + contentH - 30; e.g. mediaH 447 and contentH 200 give
     * 703.
     */
    public static Bitmap createContentCard(MontageImageContentEntity entity, Bitmap avatarBitmap, Bitmap qMarkBitmap, Bitmap faceValueBitmap,
                                           String nickName, String qContent, int imageContentDataSize, boolean isLog, int mediaAllDataSize, boolean iswenda) {

        if (entity == null) {
            return null;
        }

        //近似一行的字数
        int textNumber = 20;
        // Estimates characters per line from the width of one 28px glyph; e.g. a glyph 28px wide
        // gives 597/28 = 21 characters.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(28);
        float charratio = measureTextWidth(textPaint, "测");

        if (charratio > 0) {
            textNumber = (int) (contentWidth / charratio);
        }
        // Covers a glyph wider than the line, where the quotient truncates to 0.
        if (textNumber == 0) {
            textNumber = 20;
        }
        Logger.log("textNumber = " + textNumber);
        // Cuts the quote to one estimated line and marks the cut with an ellipsis.
        if (!TextUtils.isEmpty(qContent) && qContent.length() > textNumber) {
            qContent = qContent.substring(0, textNumber) + "...";
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        int width = cardWidth; // 683


        //媒体图片
        Bitmap mediaBitmap = entity.getMediaBitmap();

        // A preloaded media bitmap is preferred; otherwise it is loaded, with the dimmed play
        // overlay when the entity asks for a mask.
        if (mediaBitmap == null) {
            mediaBitmap = loadMediaBitmap(contentWidth, entity.getMediaUrl(), entity.isDrawMask());
        }
        // Rescales to 597 wide even after loading at that width, so a preloaded bitmap of any size
        // ends up the same width.
        mediaBitmap = scaleToWidth(mediaBitmap, contentWidth); // 597
        if (mediaBitmap != null) {
            mediaBitmap = ImageUtils.roundCorners(mediaBitmap, 20, 15);
        }


        int mediaW = 0, mediaH = 0;
        if (mediaBitmap != null) {
            mediaW = mediaBitmap.getWidth();
            mediaH = mediaBitmap.getHeight();
        }

        //内容文字块
        Bitmap contentBitmap = createQuoteBlock(avatarBitmap, qMarkBitmap, faceValueBitmap, nickName, qContent, iswenda);
        int contentW = 0, contentH = 0;
        if (contentBitmap != null) {
            contentW = contentBitmap.getWidth();
            contentH = contentBitmap.getHeight();
        }

        int paddingTop = avatarY;
        int paddingBottom = avatarY;
        int height = paddingTop + mediaH + paddingBottom + contentH;
        // Takes back the 30px by which the quote block is shifted up, so no empty strip is left at
        // the bottom.
        height -= 30;

        Bitmap cardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);// 创建背景


        Canvas canvas = new Canvas(cardBitmap);
        RectF rect = new RectF(0, 0, width, height);
        // White rounded rectangle filling the card; the corners outside it stay transparent.
        canvas.drawRoundRect(rect, 20, 20, paint);

        //图片和圆角
        int mediaX = avatarX;//图片X
        int mediaY = paddingTop;       // 图片Y
        if (mediaBitmap != null) {
            canvas.drawBitmap(mediaBitmap, mediaX, mediaY, paint);
        }

        //内容文字块
        int contentX = (width - contentW) / 2;
        // Starting 30px above the media's bottom edge makes the quote block overlap the image.
        int contentY = mediaY + mediaH - 30;
        if (contentBitmap != null) {
            canvas.drawBitmap(contentBitmap, contentX, contentY, paint);
        }


        int countBadgeSize = 0;
        Bitmap countBadgeBitmap = createCountBadge(imageContentDataSize, isLog, mediaAllDataSize);
        if (countBadgeBitmap != null) {
            countBadgeSize = countBadgeBitmap.getWidth();
        }
        // The badge's right edge lands at 597 + 20 = 617, 22px inside the media's right edge at 42
        // + 597 = 639; y is 66, 23px below the media top.
        int countBadgeX = contentWidth - countBadgeSize + 20;
        int countBadgeY = avatarY * 2 - 20;
        if (countBadgeBitmap != null) {
            canvas.drawBitmap(countBadgeBitmap, countBadgeX, countBadgeY, paint);
        }

        return cardBitmap;
    }


    /**
     * Null passes through. Height follows the aspect ratio; e.g. 400x300 scaled to 597 gives
     * 597x447.
     */
    public static Bitmap scaleToWidth(Bitmap source, int targetWidth) {
        if (source == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int target_width = targetWidth;

        float factor = (float) height / width;
        int target_height = (int) (target_width * factor);
        return scaleBitmap(source, target_width, target_height);
    }

    /**
     * Resamples with separate x and y factors and filtering, so the aspect is kept only if the
     * caller's target keeps it; the bitmap must be non-null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int target_width, int target_height) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float factorWidth = (float) target_width / width;
        float factorHeight = (float) target_height / height;

        Matrix matrix = new Matrix();
        matrix.postScale(factorWidth, factorHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }


    /**
     * A null mark returns the text bitmap as it is. The mark is scaled so its width equals the
     * text height; e.g. text 40px tall gives a 40px-wide mark. The result is mark width + 10 +
     * text width wide, with the mark on the left.
     */
    public static Bitmap joinImages(Bitmap bitmap, Bitmap qMarkBitmap) {
        if (qMarkBitmap == null) return bitmap;
        Bitmap scaleBitmap = scaleToWidth(qMarkBitmap, bitmap.getHeight());
        Bitmap upImageSize = Bitmap.createBitmap(bitmap.getWidth() + scaleBitmap.getWidth() + 10, bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(upImageSize);
        paint.setColor(0xFFFFFFFF);
        canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        canvas.drawBitmap(bitmap, scaleBitmap.getWidth() + 10, 0, paint);
        return upImageSize;
    }

    /**
     * Stacks, in a transparent bitmap 597 wide, a circular avatar centred at the top, a row of
     * face-value icon, mark and bold name, and the wrapped content text. Height = avatar + 10 +
     * name row + 10 + text height.
     */
    public static Bitmap createQuoteBlock(Bitmap tpBitmap, Bitmap qMarkBitmap, Bitmap faceValueBitmap, String userName, String qContent, boolean isWenDa) {
        // Empty content gets fixed placeholder text, so a text block is still drawn.
        if (TextUtils.isEmpty(qContent)) {
            qContent = "木问题-用心记录，用创意回复";
        }
        int contentWidth = MontageBitmapBuilder.contentWidth;

        int qArtWidth = 0, qArtHeight = 0;
        if (faceValueBitmap != null) {
            qArtWidth = faceValueBitmap.getWidth();
            qArtHeight = faceValueBitmap.getHeight();
        }


        //圆头像
        int tpWidth = 0, tpHeight = 0;
        tpBitmap = toCircleAvatar(tpBitmap);
        if (tpBitmap != null) {
            tpWidth = tpBitmap.getWidth();
            tpHeight = tpBitmap.getHeight();
        }
        //用户名
        int userWidth = 0, userHeight = 0;
        Bitmap userBitMap = createTextBitmap(contentWidth, userName, 30, Color.parseColor("#333333"), Typeface.BOLD);
        userBitMap = joinImages(userBitMap, qMarkBitmap);
        if (userBitMap != null) {
            userHeight = userBitMap.getHeight();
            userWidth = userBitMap.getWidth();
        }
        if (faceValueBitmap != null) {
            // ratio(h, w) returns w/h, so the icon keeps its aspect at the row height; e.g. a
            // 60x30 icon on a 40px row becomes 80x40.
            float ratioFactor = ratio(qArtHeight, qArtWidth);
            int targetFaceValueHeight = userHeight;
            int targetFaceValueWidth = (int) (targetFaceValueHeight * ratioFactor);
            faceValueBitmap = scaleBitmap(faceValueBitmap, targetFaceValueWidth, targetFaceValueHeight);
            qArtWidth = faceValueBitmap.getWidth();
            qArtHeight = faceValueBitmap.getHeight();
        }


        //内容
        int contentBitWidth = 0, contentBitHeight = 0;
        Bitmap contentBitMap = null;
        if (!TextUtils.isEmpty(qContent)) {
            contentBitMap = createTextBitmap(contentWidth, qContent, 28.0F, Color.parseColor("#333333"), Typeface.NORMAL);
            if (contentBitMap != null) {
                contentBitHeight = contentBitMap.getHeight();
                contentBitWidth = contentBitMap.getWidth();
            }
        }


        // These locals hide the static avatarX and avatarY fields; here they centre the avatar at
        // the block's top.
        int avatarX = (contentWidth - tpWidth) / 2;
        int offsetY = 10;
        int avatarY = 0;


        int userX = (contentWidth - (userWidth + qArtWidth)) / 2;
        int userY = tpHeight + offsetY;

        int contentX = (contentWidth - contentBitWidth) / 2;
        int contentY = tpHeight + offsetY + userHeight + 10;


        int contentHeight = contentY + contentBitHeight;
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        Bitmap upImageSize = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(upImageSize);
        // A transparent colour with the default paint mode leaves the new bitmap's pixels
        // unchanged.
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, contentWidth, contentHeight, paint);

        paint.setColor(0xFFFFFFFF);
        if (tpBitmap != null) {
            canvas.drawBitmap(tpBitmap, avatarX, avatarY, paint);
        }

        if (faceValueBitmap != null) {
            canvas.drawBitmap(faceValueBitmap, (contentWidth - (userWidth + qArtWidth)) / 2, userY, paint);
        }
        // The name comes after the icon and a 10px gap, and that gap is added even when there is
        // no icon (qArtWidth 0).
        userX += qArtWidth + 10;
        if (userBitMap != null) {
            canvas.drawBitmap(userBitMap, userX, userY, paint);
        }

        if (contentBitMap != null) {
            canvas.drawBitmap(contentBitMap, (contentWidth - contentBitWidth) / 2, contentY, paint);
        }


        return upImageSize;
    }

    /**
     * Saves through FileUtils at quality 100, to share.jpg in the app files directory when no path
     * is given, and returns the bitmap paired with its path.
     */
    public static MontageBitmapResultEntity saveContentBitmap(Bitmap bitmap, String savePath) {

        if (TextUtils.isEmpty(savePath)) {
            savePath = AppUtils.getAppContext().getFilesDir().getPath() + "/" + "share.jpg";
        }
        FileUtils.saveBitmap(bitmap, savePath, 100);
        MontageBitmapResultEntity montageBitmapResultEntity = new MontageBitmapResultEntity(bitmap,savePath);
        return montageBitmapResultEntity;
    }


    /**
     * On the paid path, entity fields go under other parameter names: qTitle is passed as the name
     * argument, imageTitle as the QR content and tipsText as the image title. The composed bitmap
     * is then saved.
     */
    public static MontageBitmapResultEntity buildMontage(MontageImageNeedDataEntity entity, Bitmap bitmap) {
        if (entity.isNeedPay()) {
            String nickName = entity.getqTitle();
            String qContent = entity.getqText();
            Bitmap qrBitmap = QrCodeUtils.createQrCode(entity.getQrCodeUrl(), 140, 140);
            String qrCodeContent = entity.getImageTitle();
            String imageTitle = entity.getTipsText();
            Bitmap montageBitmap = MontageComposer.createPaidMontage(bitmap, entity.getNickName(),
                    nickName, qContent, qrBitmap, qrCodeContent, imageTitle, entity.getVipBitmap());
            return MontageBitmapBuilder.saveContentBitmap(montageBitmap, entity.getShareImagePath());
        } else {
            return composeMontage(entity.getShareImagePath(), entity.getNickName(), entity.getWtContentText(), entity.getImageContentData(),
                    entity.getImageContentDataSize(), bitmap, entity.getQrCodeBitmap(), entity.getQrMessage(), entity.getFaceValueBitmap(),
                    entity.getVipBitmap(), entity.getTipsText(), entity.getImageTitle(), entity.isLog(), entity.getMediaAllDataSize(), entity.isQuestion());
        }
    }


    /**
     * Poster height = 60 + card + 36 + QR block + 36; e.g. a 703px card and a 200px QR block give
     * 1035. vipBitmap goes into createContentCard's mark slot and qArtBitmap into its face-value
     * slot.
     */
    public static MontageBitmapResultEntity composeMontage(String outputImagePath, String nickName, String wtContentText, MontageImageContentEntity imageContentData, int imageContentDataSize,
                                                           Bitmap tpBitmap, Bitmap qrBitmap, String qrContent,
                                                           Bitmap qArtBitmap, Bitmap vipBitmap, String tipsText, String imageTitle, boolean isLog, int mediaAllDataSize, boolean isQuestion) {


        int posterWidth = MontageBitmapBuilder.posterWidth; // 800
        int width = posterWidth;
        int innerX = leftMargin;

        //---------------------内容---------------------
        Bitmap contentBitmap = createContentCard(imageContentData, tpBitmap, vipBitmap, qArtBitmap, nickName, wtContentText, imageContentDataSize, isLog, mediaAllDataSize, isQuestion);
        int contentW = 0, contentH = 0;
        if (contentBitmap != null) {
            contentW = contentBitmap.getWidth();
            contentH = contentBitmap.getHeight();
        }
        //---------------------底部---------------------
        Bitmap qrBitmap2 = MontageComposer.createQrCodeBlock(qrBitmap, imageTitle, tipsText);
        int qrW = 0, qrH = 0;
        if (qrBitmap2 != null) {
            qrW = qrBitmap2.getWidth();
            qrH = qrBitmap2.getHeight();
        }
        int top = topMargin;
        int height = top + contentH + 36 + qrH + 36;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap outerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);//保存整个图;
        Canvas canvas = new Canvas(outerBitmap);
        paint.setColor(Color.parseColor("#F3F3F3"));
        canvas.drawRect(0, 0, width, height, paint);
        // The background is scaled to 800 wide with its height set by its aspect, and drawn at the
        // top over the #F3F3F3 fill.
        Bitmap bgBitmap2 = scaleToWidth(BitmapFactory.decodeResource(AppUtils.getResources2(), R.drawable.share_bg_purple_1111), MontageBitmapBuilder.posterWidth);
        canvas.drawBitmap(bgBitmap2, 0, 0, paint);
        paint.setColor(Color.WHITE);

        int contentX = innerX;
        int contentY = top;


        if (contentBitmap != null) {
            canvas.drawBitmap(contentBitmap, contentX, contentY, paint);
        }


        int qrX = innerX;
        // Leaves a 36px gap below the card, matching the 36 counted in the height.
        int qrY = top + contentH + 36;
        if (qrBitmap2 != null) {
            canvas.drawBitmap(qrBitmap2, qrX, qrY, paint);
        }
        return saveContentBitmap(outerBitmap, outputImagePath);
    }

    /**
     * Null returns null. Copies the image, darkens it with black at alpha 0x99 (153 of 255, about
     * 60%), then centres the caption bitmap on it.
     */
    public static Bitmap addPlayOverlay(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        Bitmap captionBitmap = createCaptionBitmap();
        // Falls back to the bare play icon if no caption bitmap was made.
        if (captionBitmap == null) {
            captionBitmap = loadResourceBitmap(R.drawable.discovery_search_play);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        paint.setColor(Color.parseColor("#99000000"));
        Rect block = new Rect(0, 0, width, height);
        canvas.drawRect(block, paint);

        paint.setColor(0xFFFFFFFF);
        int playX = (width - captionBitmap.getWidth()) / 2;
        int playY = (height - captionBitmap.getHeight()) / 2;
        canvas.drawBitmap(captionBitmap, playX, playY, paint);
        return bitmap2;
    }

    /**
     * Counts mediaAllDataSize when isLog is set, otherwise imageContentDataSize, and returns null
     * below 2, so a single item gets no badge. The badge is a 41px-tall translucent dark rounded
     * rectangle holding a 39x39 icon and the bold count.
     */
    public static Bitmap createCountBadge(int imageContentDataSize, boolean isLog, int mediaAllDataSize) {
        Logger.debug("imageContentDataSize = " + imageContentDataSize + ", mediaAllDataSize = " + mediaAllDataSize + ", isLog = " + isLog);
        int count = imageContentDataSize;
        if (isLog) {
            count = mediaAllDataSize;
        }
        if (count < 2) {
            return null;
        }
        int height = 41;
        int leftPad = 4, rightPad = 4;
        String imgCount = String.valueOf(count);
        int leftWidth = 39, leftHeight = 39;
        int rightWidth = 0, rightHeight = 0;


        Bitmap leftBitmap = loadResourceBitmap(R.drawable.share_ico_more);
        leftBitmap = scaleBitmap(leftBitmap, leftWidth, leftHeight);


        Bitmap rightBitmap = createTextBitmap(100, imgCount, 26, Color.WHITE, Typeface.BOLD);

        if (rightBitmap != null) {
            rightWidth = rightBitmap.getWidth();
            rightHeight = rightBitmap.getHeight();
        }

        // Width = 4 + 39 + 4 + rightHeight + 4; e.g. count text 30px tall gives 81.
        rightWidth = leftPad + leftWidth + rightPad + rightHeight + rightPad;
        Bitmap wholeBitmap = Bitmap.createBitmap(rightWidth, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(wholeBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, rightWidth, height);// 设置个新的长方形
        int roundPx = 5;
        paint.setColor(Color.parseColor("#4D050505"));
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setColor(0xFFFFFFFF);
        int leftX = leftPad;
        int leftY = (height - leftHeight) / 2;
        if (leftBitmap != null) {
            canvas.drawBitmap(leftBitmap, leftX, leftY, paint);
        }

        int rightX = leftPad + leftWidth + rightPad;
        int rightY = (height - rightHeight) / 2 + 0;
        if (rightBitmap != null) {
            canvas.drawBitmap(rightBitmap, rightX, rightY, paint);
        }
        return wholeBitmap;
    }

}
