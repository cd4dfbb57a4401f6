/*
 * Binds the PreviewShareImageDialog's zoomable image view into its field. Clicks on that view and
 * on the root layout go to onViewClicked, which dismisses the dialog. unbind clears the field and
 * both listeners, and it may run only once.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weitu666.weitu.R;

public class PreviewShareImageDialog_ViewBinding implements Unbinder {
    public PreviewShareImageDialog target;

    /**
     * Kept so unbind can detach the listeners; the root layout has no field of its own in the
     * dialog.
     */
    public View previewImageClickView;
    public View previewRootLayoutView;

    @UiThread
    public PreviewShareImageDialog_ViewBinding(PreviewShareImageDialog target, View source) {
        this.target = target;

        // A missing id, or a view of another class, throws here at bind time.
        View view = Utils.findRequiredView(source, R.id.preview_image_view, "field 'previewImageView' and method 'onViewClicked'");
        target.previewImageView = Utils.castView(view, R.id.preview_image_view, "field 'previewImageView'", SubsamplingScaleImageView.class);
        previewImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_root_layout, "method 'onViewClicked'");
        previewRootLayoutView = view;
        // Debounced, so a second tap before the main thread has handled the first one is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewShareImageDialog target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewImageView = null;

        previewImageClickView.setOnClickListener(null);
        previewImageClickView = null;
        previewRootLayoutView.setOnClickListener(null);
        previewRootLayoutView = null;
    }
}
