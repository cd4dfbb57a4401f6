/*
 * Binds the letter-session fragment's swipe-menu recycler view and empty layout by id from the
 * inflated view, and clears both fields on unbind. The recycler view must have the stated type,
 * while the empty layout is taken as a plain View. Unbinding a second time throws
 * IllegalStateException.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NewsLetterSessionListFragment_ViewBinding implements Unbinder {
    public NewsLetterSessionListFragment target;

    @UiThread
    public NewsLetterSessionListFragment_ViewBinding(NewsLetterSessionListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        // findRequiredView only checks that the id exists, with no type cast, since the field is a
        // plain View.
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.letter_session_empty_layout, "field 'mEmptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsLetterSessionListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyLayout = null;
    }
}
