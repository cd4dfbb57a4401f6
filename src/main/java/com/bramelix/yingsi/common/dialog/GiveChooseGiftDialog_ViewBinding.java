/*
 * Looks up the views of a GiveChooseGiftDialog inside a given root view and stores them in the
 * dialog's public fields. Clicks on the recharge button and on the price back button are both sent
 * to the dialog's onViewClicked. The constructor does all of this wiring at once and must run on
 * the UI thread. Later, unbind clears every field and detaches both listeners, and it may be
 * called only once per instance.
 */
package com.bramelix.yingsi.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weitu666.weitu.R;

public class GiveChooseGiftDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null here marks the bindings as already cleared.
     */
    public GiveChooseGiftDialog target;

    /**
     * The two clickable views are kept apart from the dialog's typed fields, so unbind can still
     * remove their listeners after those fields are nulled.
     */
    public View ysRechargeBtnView;
    public View priceBackBtnView;

    @UiThread
    public GiveChooseGiftDialog_ViewBinding(GiveChooseGiftDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the source view, and the typed
        // variants also throw if the view is not of the stated class. A layout change therefore
        // fails here, at bind time; the quoted text only names the field in that error.
        target.shareWhereTitleView = Utils.findRequiredViewAsType(source, R.id.share_where_title_view, "field 'shareWhereTitleView'", TextView.class);
        target.giftPagerView = Utils.findRequiredViewAsType(source, R.id.gift_pager_view, "field 'giftPagerView'", HackyViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ys_recharge_btn, "field 'ysRechargeBtn' and method 'onViewClicked'");
        target.ysRechargeBtn = Utils.castView(view, R.id.ys_recharge_btn, "field 'ysRechargeBtn'", TextView.class);
        ysRechargeBtnView = view;
        // The debouncing listener drops clicks that arrive before the main thread has run again
        // after an accepted click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.priceRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler_view, "field 'priceRecyclerView'", RecyclerView.class);
        target.giftChooseLayout = Utils.findRequiredViewAsType(source, R.id.gift_choose_layout, "field 'giftChooseLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.price_back_btn, "field 'priceBackBtn' and method 'onViewClicked'");
        target.priceBackBtn = Utils.castView(view, R.id.price_back_btn, "field 'priceBackBtn'", ImageView.class);
        priceBackBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payPriceLayout = Utils.findRequiredViewAsType(source, R.id.pay_price_layout, "field 'payPriceLayout'", RelativeLayout.class);
        target.ysSmartTabView = Utils.findRequiredViewAsType(source, R.id.ys_smart_tab_view, "field 'ysSmartTabView'", SmartTabLayout.class);
        target.giftPagerLayout = Utils.findRequiredViewAsType(source, R.id.gift_pager_layout, "field 'giftPagerLayout'", RelativeLayout.class);
        target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveChooseGiftDialog target = this.target;
        // Clearing target before anything else makes a second unbind fail with this exception
        // instead of touching state that is already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareWhereTitleView = null;
        target.giftPagerView = null;
        target.ysRechargeBtn = null;
        target.priceRecyclerView = null;
        target.giftChooseLayout = null;
        target.priceBackBtn = null;
        target.payPriceLayout = null;
        target.ysSmartTabView = null;
        target.giftPagerLayout = null;
        target.giftLayout = null;

        // Listeners are removed from the retained views so that the click closures, which capture
        // the dialog, can no longer reach it.
        ysRechargeBtnView.setOnClickListener(null);
        ysRechargeBtnView = null;
        priceBackBtnView.setOnClickListener(null);
        priceBackBtnView = null;
    }
}
