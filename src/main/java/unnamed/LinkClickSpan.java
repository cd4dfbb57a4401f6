/*
 * Subclasses supply onClick; this span only changes how the linked text is drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span that keeps the text's own color and draws no underline.
 */
public abstract class LinkClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping super keeps ClickableSpan's link color off the text.
        ds.setUnderlineText(false);
    }
}
