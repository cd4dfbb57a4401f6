/*
 * Draws bitmaps on a Canvas from pieces made by MontageBitmapBuilder, which supplies the text
 * bitmaps, scaling, round avatar and layout sizes. createPaidMontage, and its alias createPoster,
 * builds the question card and the QR block separately, then stacks them on a poster sized to
 * their sum. Inside each bitmap the rows are drawn top to bottom at a running y. Every bitmap is
 * ARGB_4444, so the areas outside the rounded corners stay transparent until drawn onto the filled
 * poster.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;

import com.weitu666.weitu.R;

/**
 * Composes the parts of the share poster that MontageBitmapBuilder does not: the QR block at the
 * bottom and the whole poster of a paid question. Sizes follow MontageBitmapBuilder: an 800-wide
 * poster, a 683-wide white card at (60, 60) and 597-wide content inside it.
 */
public class MontageComposer {

    public static final int QR_SIZE = 140;
    public static final int BLOCK_PADDING = 30;
    public static final int GAP = 36;

    /**
     * A white rounded block as wide as the card: title (bold, 30 px) over tips (24 px, grey) on
     * the left, the QR code (scaled to 140 x 140) on the right, all vertically centred. Null
     * without a QR code.
     */
    public static Bitmap createQrCodeBlock(Bitmap qrBitmap, String title, String tips) {
        if (qrBitmap == null) {
            return null;
        }
        int width = MontageBitmapBuilder.cardWidth;
        Bitmap qr = MontageBitmapBuilder.scaleBitmap(qrBitmap, QR_SIZE, QR_SIZE);
        // Leaves room for the text beside the QR code, after padding on the left, between text and
        // code, and on the right; for a 683-wide card that is 683 - 90 - 140 = 453.
        int textWidth = width - BLOCK_PADDING * 3 - QR_SIZE;
        Bitmap titleBitmap = MontageBitmapBuilder.createTextBitmap(textWidth, title, 30,
                Color.parseColor("#333333"), Typeface.BOLD);
        Bitmap tipsBitmap = MontageBitmapBuilder.createTextBitmap(textWidth, tips, 24,
                Color.parseColor("#999999"), Typeface.NORMAL);
        int textHeight = titleBitmap.getHeight() + 10 + tipsBitmap.getHeight();
        // The taller of the QR code and the text sets the height, plus padding above and below.
        // For example, a title 40 high and tips 30 high give a textHeight of 80 and a height of
        // 140 + 60 = 200.
        int height = Math.max(QR_SIZE, textHeight) + BLOCK_PADDING * 2;

        Bitmap block = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(block);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 20, 20, paint);

        // Centres the text column. In that example textY is (200 - 80) / 2 = 60, and the QR code
        // sits at y 30 and x 683 - 30 - 140 = 513.
        int textY = (height - textHeight) / 2;
        canvas.drawBitmap(titleBitmap, BLOCK_PADDING, textY, paint);
        canvas.drawBitmap(tipsBitmap, BLOCK_PADDING, textY + titleBitmap.getHeight() + 10, paint);
        canvas.drawBitmap(qr, width - BLOCK_PADDING - QR_SIZE, (height - QR_SIZE) / 2, paint);
        return block;
    }

    /**
     * The poster of a paid question: on the purple background a white card with the round avatar
     * (the VIP badge, if any, at its lower right), the nickname, the subtitle (such as "I
     * answered X's question") and the question, then the QR block with qrTitle and qrTips.
     */
    public static Bitmap createPaidMontage(Bitmap avatarBitmap, String nickName, String subtitle, String question,
                                           Bitmap qrBitmap, String qrTitle, String qrTips, Bitmap vipBitmap) {
        Bitmap card = createQuestionCard(avatarBitmap, nickName, subtitle, question, vipBitmap);
        Bitmap qrBlock = createQrCodeBlock(qrBitmap, qrTitle, qrTips);
        // Without a QR code the poster still keeps both GAPs below the card.
        int qrHeight = qrBlock == null ? 0 : qrBlock.getHeight();

        int width = MontageBitmapBuilder.posterWidth;
        int top = MontageBitmapBuilder.topMargin;
        // The sum of the stacked pieces: top margin, card, gap, QR block and gap.
        int height = top + card.getHeight() + GAP + qrHeight + GAP;
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(poster);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Grey fill comes first, so any part below a shorter background image is not transparent.
        paint.setColor(Color.parseColor("#F3F3F3"));
        canvas.drawRect(0, 0, width, height, paint);
        // The background is scaled to the poster width and drawn from the top; a null result from
        // decoding or scaling skips it.
        Bitmap background = MontageBitmapBuilder.scaleToWidth(
                BitmapFactory.decodeResource(AppUtils.getResources2(), R.drawable.share_bg_purple_1111), width);
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        // The card and the QR block share leftMargin, so they line up when both are as wide as the
        // card.
        canvas.drawBitmap(card, MontageBitmapBuilder.leftMargin, top, paint);
        if (qrBlock != null) {
            canvas.drawBitmap(qrBlock, MontageBitmapBuilder.leftMargin, top + card.getHeight() + GAP, paint);
        }
        return poster;
    }

    public static Bitmap createPoster(Bitmap avatarBitmap, String nickName, String subtitle, String question,
                                      Bitmap qrBitmap, String qrTitle, String qrTips, Bitmap vipBitmap) {
        return createPaidMontage(avatarBitmap, nickName, subtitle, question, qrBitmap, qrTitle, qrTips, vipBitmap);
    }

    /**
     * The white card of the paid poster, rows centred in the 597-wide content area.
     */
    private static Bitmap createQuestionCard(Bitmap avatarBitmap, String nickName, String subtitle, String question, Bitmap vipBitmap) {
        int width = MontageBitmapBuilder.cardWidth;
        int contentWidth = MontageBitmapBuilder.contentWidth;
        // avatarY serves as both the top and the bottom padding of the card.
        int padding = MontageBitmapBuilder.avatarY;

        Bitmap avatar = MontageBitmapBuilder.toCircleAvatar(avatarBitmap);
        Bitmap name = MontageBitmapBuilder.createTextBitmap(contentWidth, nickName, 30,
                Color.parseColor("#333333"), Typeface.BOLD);
        Bitmap sub = MontageBitmapBuilder.createTextBitmap(contentWidth, subtitle, 24,
                Color.parseColor("#999999"), Typeface.NORMAL);
        Bitmap text = MontageBitmapBuilder.createTextBitmap(contentWidth, question, 34,
                Color.parseColor("#333333"), Layout.Alignment.ALIGN_CENTER, Typeface.BOLD);

        // A missing avatar takes no height, but the 16 px gap below it is still kept.
        int avatarHeight = avatar == null ? 0 : avatar.getHeight();
        // Rows plus fixed gaps: 16 under the avatar, 10 under the name, 30 under the subtitle, and
        // padding at both ends.
        int height = padding + avatarHeight + 16 + name.getHeight() + 10 + sub.getHeight() + 30
                + text.getHeight() + padding;
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(card);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 20, 20, paint);

        int y = padding;
        if (avatar != null) {
            int avatarX = (width - avatar.getWidth()) / 2;
            canvas.drawBitmap(avatar, avatarX, y, paint);
            if (vipBitmap != null) {
                // The badge is a third of the avatar width and sits in the avatar's lower-right
                // corner; a 120 px square avatar gets a 40 px badge at (x + 80, y + 80).
                int badge = avatar.getWidth() / 3;
                Bitmap vip = MontageBitmapBuilder.scaleBitmap(vipBitmap, badge, badge);
                canvas.drawBitmap(vip, avatarX + avatar.getWidth() - badge, y + avatarHeight - badge, paint);
            }
        }
        y += avatarHeight + 16;
        // Each row is centred on the card by its own width, so a bitmap narrower than contentWidth
        // is still centred.
        canvas.drawBitmap(name, (width - name.getWidth()) / 2, y, paint);
        y += name.getHeight() + 10;
        canvas.drawBitmap(sub, (width - sub.getWidth()) / 2, y, paint);
        y += sub.getHeight() + 30;
        canvas.drawBitmap(text, (width - text.getWidth()) / 2, y, paint);
        return card;
    }
}
