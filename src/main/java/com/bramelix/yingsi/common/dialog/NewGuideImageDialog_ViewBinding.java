/*
 * Binds a NewGuideImageDialog's image, tips panel, tips text and close button into its fields.
 * Clicks on the image, the close button and the root layout are sent to onViewClicked, and unbind
 * reverses all of this once.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class NewGuideImageDialog_ViewBinding implements Unbinder {
    public NewGuideImageDialog target;

    /**
     * The three clicked views are kept so unbind can remove their listeners; the root layout has
     * no field in the dialog, so this is its only reference.
     */
    public View previewImageClickView;
    public View dCloseDialogBtnView;
    public View previewRootLayoutView;

    @UiThread
    public NewGuideImageDialog_ViewBinding(NewGuideImageDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the source view, and castView also throws
        // on a view of another class, so a layout mismatch fails at bind time.
        View view = Utils.findRequiredView(source, R.id.preview_image_view, "field 'previewImageView' and method 'onViewClicked'");
        target.previewImageView = Utils.castView(view, R.id.preview_image_view, "field 'previewImageView'", ImageView.class);
        previewImageClickView = view;
        // The debouncing listener drops a second tap that arrives before the main thread has
        // handled the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dNewGuideTipsLayout = Utils.findRequiredViewAsType(source, R.id.d_new_guide_tips_layout, "field 'dNewGuideTipsLayout'", FrameLayout.class);
        target.dNewGuideTipsTextView = Utils.findRequiredViewAsType(source, R.id.d_new_guide_tips_text_view, "field 'dNewGuideTipsTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.d_close_dialog_btn, "field 'dCloseDialogBtn' and method 'onViewClicked'");
        target.dCloseDialogBtn = Utils.castView(view, R.id.d_close_dialog_btn, "field 'dCloseDialogBtn'", ImageView.class);
        dCloseDialogBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_root_layout, "method 'onViewClicked'");
        previewRootLayoutView = view;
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
        NewGuideImageDialog target = this.target;
        // Clearing target first turns a repeated unbind into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewImageView = null;
        target.dNewGuideTipsLayout = null;
        target.dNewGuideTipsTextView = null;
        target.dCloseDialogBtn = null;

        // Detaching the listeners drops the closures that capture the dialog.
        previewImageClickView.setOnClickListener(null);
        previewImageClickView = null;
        dCloseDialogBtnView.setOnClickListener(null);
        dCloseDialogBtnView = null;
        previewRootLayoutView.setOnClickListener(null);
        previewRootLayoutView = null;
    }
}
