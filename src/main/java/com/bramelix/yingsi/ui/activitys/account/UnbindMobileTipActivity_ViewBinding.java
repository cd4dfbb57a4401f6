/*
 * Butter Knife binding for UnbindMobileTipActivity. The constructor finds the to_bind_mobile view
 * and sends its debounced clicks to onClickViews. unbind may run only once: it removes that
 * listener and drops both the activity and view references.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class UnbindMobileTipActivity_ViewBinding implements Unbinder {
    public UnbindMobileTipActivity target;

    public View viewToBindMobile;

    @UiThread
    public UnbindMobileTipActivity_ViewBinding(final UnbindMobileTipActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the view, so a missing ID fails at bind
        // time.
        view = Utils.findRequiredView(source, R.id.to_bind_mobile, "method 'onClickViews'");
        viewToBindMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViews();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled first, so any second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewToBindMobile.setOnClickListener(null);
        viewToBindMobile = null;
    }
}
