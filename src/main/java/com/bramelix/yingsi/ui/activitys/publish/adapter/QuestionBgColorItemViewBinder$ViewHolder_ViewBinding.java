/*
 * Attaches the color swatch view from an inflated item layout to a
 * QuestionBgColorItemViewBinder.ViewHolder, and detaches it again on unbind. The holder's
 * ButterKnife.bind call runs this binding, and unbind may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.activitys.publish.widget.QuestionColorStokeView;
import com.weitu666.weitu.R;

public class QuestionBgColorItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public QuestionBgColorItemViewBinder.ViewHolder holder;

    @UiThread
    public QuestionBgColorItemViewBinder$ViewHolder_ViewBinding(QuestionBgColorItemViewBinder.ViewHolder target,
                                                                View source) {
        this.holder = target;

        // Fails at bind time if the layout lacks this id or the view there is not a
        // QuestionColorStokeView, rather than failing on first use.
        target.colorView = Utils.findRequiredViewAsType(source, R.id.question_color_view, "field 'colorView'", QuestionColorStokeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBgColorItemViewBinder.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.colorView = null;
    }
}
