/*
 * Binds LetterUserSearchActivity's views. The constructor assigns the search field, clear icon,
 * list and empty-result label to the activity's fields. Both the clear icon and the cancel button
 * are wired through debouncing listeners to onViewsClick, which tells them apart by view id.
 * unbind clears the fields and removes both listeners.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.weitu666.weitu.R;

public class LetterUserSearchActivity_ViewBinding implements Unbinder {
    public LetterUserSearchActivity target;

    public View viewClearIcon;
    public View viewBtnCancel;

    /**
     * The clear icon is both a field and a click target, so it is found once and cast. The cancel
     * button has no field and is kept only so its listener can be removed later. Each listener
     * passes the clicked view through to onViewsClick.
     */
    @UiThread
    public LetterUserSearchActivity_ViewBinding(final LetterUserSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchTextView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_search_text_icon, "field 'mClearIcon' and method 'onViewsClick'");
        target.mClearIcon = Utils.castView(view, R.id.clear_search_text_icon, "field 'mClearIcon'", ImageView.class);
        viewClearIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewsClick(clickView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mUserNoFoundView = Utils.findRequiredViewAsType(source, R.id.user_no_found, "field 'mUserNoFoundView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewsClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewsClick(clickView);
            }
        });
    }

    /**
     * Calling unbind twice throws, because target is nulled first. Both stored views lose their
     * listeners, so later clicks no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        LetterUserSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchTextView = null;
        target.mClearIcon = null;
        target.mRecyclerView = null;
        target.mUserNoFoundView = null;

        viewClearIcon.setOnClickListener(null);
        viewClearIcon = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
