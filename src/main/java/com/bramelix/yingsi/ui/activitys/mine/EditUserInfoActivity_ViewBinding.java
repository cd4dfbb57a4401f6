/*
 * Links the views of EditUserInfoActivity to the layout. The constructor looks up each required
 * view by id, casts it and stores it in the matching activity field. It sends clicks on six views
 * to onViewClicked through debouncing listeners, which drop rapid repeat clicks. The clickable
 * views are kept so that unbind can clear their listeners and null out every field it set, once
 * only.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    public EditUserInfoActivity target;

    /**
     * Each field holds the clicked view itself, not a listener, so that unbind can remove its
     * click listener.
     */
    public View editUserViewListener;
    public View nicknameLayoutListener;
    public View sexLayoutListener;
    public View birthdayLayoutListener;
    public View tradesLayoutListener;
    public View goodFieldLayoutListener;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
        this.target = target;

        View view;

        // A required lookup fails at once if the layout lacks the id; the message names the field
        // and method that needed it.
        view = Utils.findRequiredView(source, R.id.edit_user_view, "field 'editUserView' and method 'onViewClicked'");
        // The avatar view is both a bound field and a click target, so the one lookup is cast for
        // the field and also given a listener.
        target.editUserView = Utils.castView(view, R.id.edit_user_view, "field 'editUserView'", ImageView.class);
        editUserViewListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These text views are display-only and get no listeners.
        target.userNicknameView = Utils.findRequiredViewAsType(source, R.id.user_nickname_view, "field 'userNicknameView'", TextView.class);
        target.userSexView = Utils.findRequiredViewAsType(source, R.id.user_sex_view, "field 'userSexView'", TextView.class);
        target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'birthdayView'", TextView.class);
        target.tradesView = Utils.findRequiredViewAsType(source, R.id.trades_view, "field 'tradesView'", TextView.class);

        target.goodFieldView = Utils.findRequiredViewAsType(source, R.id.goodFieldView, "field 'goodFieldView'", TextView.class);


        // The five layout rows are bound only for clicks; the activity learns which row was tapped
        // from the view id in onViewClicked.
        view = Utils.findRequiredView(source, R.id.user_nickname_layout, "method 'onViewClicked'");
        nicknameLayoutListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_sex_layout, "method 'onViewClicked'");
        sexLayoutListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'onViewClicked'");
        birthdayLayoutListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.trades_layout, "method 'onViewClicked'");
        tradesLayoutListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.goodFieldLayout, "method 'onViewClicked'");
        goodFieldLayoutListener = view;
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
        EditUserInfoActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are nulled so that the views are no longer held after unbinding.
        target.editUserView = null;
        target.userNicknameView = null;
        target.userSexView = null;
        target.birthdayView = null;
        target.tradesView = null;

        target.goodFieldView = null;

        // Listeners are removed before the references are dropped; otherwise the views would keep
        // calling the old activity.
        editUserViewListener.setOnClickListener(null);
        editUserViewListener = null;
        nicknameLayoutListener.setOnClickListener(null);
        nicknameLayoutListener = null;
        sexLayoutListener.setOnClickListener(null);
        sexLayoutListener = null;
        birthdayLayoutListener.setOnClickListener(null);
        birthdayLayoutListener = null;
        tradesLayoutListener.setOnClickListener(null);
        tradesLayoutListener = null;
        goodFieldLayoutListener.setOnClickListener(null);
        goodFieldLayoutListener = null;
    }
}
