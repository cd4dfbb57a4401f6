/*
 * Base for video components whose content view comes from the subclass's createView. It builds
 * that view in the constructor and turns the view's attach and detach into onShown and onHidden
 * calls. Helpers send event bundles through notifyReceiver and build codes from a base plus an
 * offset.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntRange;

public abstract class OverlayViewHolder extends AbstractVideoComponent implements CodeProvider, ViewProvider, View.OnAttachStateChangeListener {

    public View contentView;

    /**
     * createView runs inside this constructor, before the subclass's own field initializers run,
     * so an override must not rely on subclass fields; a null return makes the next line throw.
     */
    public OverlayViewHolder(Context context) {
        super(context);
        contentView = createView(context);
        contentView.addOnAttachStateChangeListener(this);
    }

    public abstract View createView(Context context);

    @Override
    public int getDefaultCode() {
        return 0;
    }

    public final View getContentView() {
        return contentView;
    }

    public final void sendEventBundle(Bundle bundle) {
        notifyReceiver(-66003, bundle);
    }

    public final void sendEventBundleAlt(Bundle bundle) {
        notifyReceiver(-660011, bundle);
    }

    public final void sendEventBundleThird(Bundle bundle) {
        notifyReceiver(-66005, bundle);
    }

    public final int getCodeWithOffset(@IntRange(from = 0, to = 31) int offset) {
        return combineCodes(64, offset);
    }

    public final int getCodeWithOffsetAlt(@IntRange(from = 0, to = 31) int offset) {
        return combineCodes(32, offset);
    }

    /**
     * The offset is taken modulo 32 and added to the base: combineCodes(64, 5) is 69, an offset of
     * 37 also gives 69, and since Java's % keeps the sign, -1 gives 63.
     */
    public final int combineCodes(int i, int i2) {
        return i + (i2 % 32);
    }

    public final void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public void onHidden() {
    }

    public void onShown() {
    }

    /**
     * Final, so subclasses react through onShown and onHidden instead of overriding the listener
     * methods.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        onShown();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onHidden();
    }


}
