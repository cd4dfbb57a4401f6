/*
 * Binds RelatedUsersActivity's four view fields and sends back-button clicks to onViewClicked,
 * then undoes all of it in unbind. The findRequiredView helpers throw if an id is missing from the
 * layout or a view has a different type, so a bad layout fails at bind time rather than leaving a
 * null field. backBtnView is kept only so that unbind can remove the click listener set here.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.multistateview.MultiStateView;
import com.weitu666.weitu.R;

public class RelatedUsersActivity_ViewBinding implements Unbinder {
    public RelatedUsersActivity target;

    public View backBtnView;

    @UiThread
    public RelatedUsersActivity_ViewBinding(final RelatedUsersActivity target, View source) {
        this.target = target;

        View view;
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
        target.relatedUserNameView = Utils.findRequiredViewAsType(source, R.id.related_user_name_view, "field 'relatedUserNameView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        backBtnView = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so rapid
        // taps on back call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RelatedUsersActivity target = this.target;
        // unbind works once: the first call nulls target, so a second call finds it null and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMultiStateView = null;
        target.relatedUserNameView = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listener drops its reference to the activity before the view field is
        // cleared.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
