/*
 * Links SexChoiceDialog's four button fields to views found under source and routes their clicks
 * to onViewClicked; unbind undoes both. ButterKnife.bind in the dialog finds this class by its
 * name and returns it as the dialog's Unbinder.
 */
package com.bramelix.yingsi.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weitu666.weitu.R;

public class SexChoiceDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as spent.
     */
    public SexChoiceDialog target;

    /**
     * The raw views are kept so unbind can remove their listeners after the dialog's fields are
     * cleared.
     */
    public View cancelView;
    public View sexChoiceMenView;
    public View sexChoiceWomenView;
    public View sexChoiceUnknownView;

    @UiThread
    public SexChoiceDialog_ViewBinding(SexChoiceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is not under source.
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a double tap reports one choice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_choice_men_btn, "field 'sexChoiceMenBtn' and method 'onViewClicked'");
        target.sexChoiceMenBtn = Utils.castView(view, R.id.sex_choice_men_btn, "field 'sexChoiceMenBtn'", TextView.class);
        sexChoiceMenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_choice_women_btn, "field 'sexChoiceWomenBtn' and method 'onViewClicked'");
        target.sexChoiceWomenBtn = Utils.castView(view, R.id.sex_choice_women_btn, "field 'sexChoiceWomenBtn'", TextView.class);
        sexChoiceWomenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_choice_unknown_btn, "field 'sexChoiceUnknownBtn' and method 'onViewClicked'");
        target.sexChoiceUnknownBtn = Utils.castView(view, R.id.sex_choice_unknown_btn, "field 'sexChoiceUnknownBtn'", TextView.class);
        sexChoiceUnknownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SexChoiceDialog target = this.target;
        // A second unbind throws; the dialog avoids this by nulling its Unbinder after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the dialog's button fields are null.
        target.cancelBtn = null;
        target.sexChoiceMenBtn = null;
        target.sexChoiceWomenBtn = null;
        target.sexChoiceUnknownBtn = null;

        // Listeners are removed so these views no longer call into the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sexChoiceMenView.setOnClickListener(null);
        sexChoiceMenView = null;
        sexChoiceWomenView.setOnClickListener(null);
        sexChoiceWomenView = null;
        sexChoiceUnknownView.setOnClickListener(null);
        sexChoiceUnknownView = null;
    }
}
