/*
 * Attaches the camera button from an inflated custom-background item to
 * QuestionBgCustomItemViewBinder.ViewHolder and clears it on unbind. A second unbind throws.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class QuestionBgCustomItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public QuestionBgCustomItemViewBinder.ViewHolder holder;

    @UiThread
    public QuestionBgCustomItemViewBinder$ViewHolder_ViewBinding(QuestionBgCustomItemViewBinder.ViewHolder target,
                                                                 View source) {
        this.holder = target;

        // Throws at bind time when the layout has no view with this id. No type cast is needed
        // because the field is a plain View.
        target.btnCamera = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBgCustomItemViewBinder.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.btnCamera = null;
    }
}
