/*
 * Binds GiveRewardActivity's views: the constructor looks up each required view in the source,
 * assigns it to the matching activity field, and connects btn_pay to onClickPay through a
 * debouncing listener. unbind clears those fields and detaches the listener.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

public class GiveRewardActivity_ViewBinding implements Unbinder {
    public GiveRewardActivity target;

    public View viewBtnPay;

    /**
     * btn_pay is looked up once and serves as both the mBtnPayView field and the click target. It
     * is kept in viewBtnPay so unbind can remove its listener.
     */
    @UiThread
    public GiveRewardActivity_ViewBinding(final GiveRewardActivity target, View source) {
        this.target = target;

        View view;
        target.mPayTipView = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mPayTipView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.post_pocket_money, "field 'mPriceView'", MoneyEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPayView' and method 'onClickPay'");
        target.mBtnPayView = Utils.castView(view, R.id.btn_pay, "field 'mBtnPayView'", TextView.class);
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickPay();
            }
        });
        target.mMoneyHintView = Utils.findRequiredViewAsType(source, R.id.post_pocket_money_hint, "field 'mMoneyHintView'", TextView.class);
    }

    /**
     * A second call throws, because target was nulled by the first call.
     */
    @Override
    @CallSuper
    public void unbind() {
        GiveRewardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayTipView = null;
        target.mPriceView = null;
        target.mBtnPayView = null;
        target.mMoneyHintView = null;

        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
