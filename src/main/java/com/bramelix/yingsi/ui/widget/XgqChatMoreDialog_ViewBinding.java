/*
 * Binds XgqChatMoreDialog's cancel button and list to views found under a source view and sends
 * cancel clicks to onViewClicked. The constructor requires both ids to exist with the expected
 * types. unbind clears the fields and the click listener and can run only once per instance.
 */
package com.bramelix.yingsi.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

/**
 * <b>功能描述：</b>XgqChatMoreDialog的ViewBinding<br>
 */
public class XgqChatMoreDialog_ViewBinding implements Unbinder {
    public XgqChatMoreDialog target;

    public View viewCancelBtn;

    @UiThread
    public XgqChatMoreDialog_ViewBinding(final XgqChatMoreDialog target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent; the description string names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        viewCancelBtn = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dialogRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_recycler_view, "field 'dialogRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final XgqChatMoreDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.cancelBtn = null;
        target.dialogRecyclerView = null;

        // Detaching the listener stops the button from keeping a reference to the dialog through
        // the anonymous class.
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
