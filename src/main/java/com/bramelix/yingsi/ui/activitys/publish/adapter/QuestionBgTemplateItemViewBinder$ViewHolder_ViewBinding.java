/*
 * Attaches the selection outline image and the thumbnail view of a background template item to
 * QuestionBgTemplateItemViewBinder.ViewHolder, and clears both on unbind.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.weitu666.weitu.R;

public class QuestionBgTemplateItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public QuestionBgTemplateItemViewBinder.ViewHolder holder;

    @UiThread
    public QuestionBgTemplateItemViewBinder$ViewHolder_ViewBinding(QuestionBgTemplateItemViewBinder.ViewHolder target,
                                                                   View source) {
        this.holder = target;

        // Each lookup throws at bind time if its id is missing or the view has another type, so a
        // layout mismatch surfaces as soon as the holder is created.
        target.bgStokeView = Utils.findRequiredViewAsType(source, R.id.bg_stoke_view, "field 'bgStokeView'", ImageView.class);
        target.templateImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'templateImageView'", CustomImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBgTemplateItemViewBinder.ViewHolder target = this.holder;
        // The holder reference is cleared first, so a repeated unbind fails here instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.bgStokeView = null;
        target.templateImageView = null;
    }
}
