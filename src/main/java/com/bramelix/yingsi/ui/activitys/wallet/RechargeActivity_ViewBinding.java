/*
 * Assigns RechargeActivity's recycler view and gem label from its layout. Each required lookup
 * fails when its view is missing, and unbind clears both fields once.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    public RechargeActivity target;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mGemText = Utils.findRequiredViewAsType(source, R.id.gem, "field 'mGemText'", TextView.class);
    }

    /**
     * Nulling target first makes a repeated unbind throw instead of clearing the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mGemText = null;
    }
}
