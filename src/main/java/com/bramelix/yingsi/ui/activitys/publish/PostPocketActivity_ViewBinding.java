/*
 * Connects PostPocketActivity to its layout: each annotated field gets the view with the matching
 * id, and taps on the pay button are routed to onClickPay through a debouncing listener. unbind
 * reverses this by nulling the fields and removing the listener, and it may be called only once.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

public class PostPocketActivity_ViewBinding implements Unbinder
{
    public PostPocketActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    public View payButton;

    @UiThread
    public PostPocketActivity_ViewBinding(final PostPocketActivity target, View source)
    {
        this.target = target;

        View view;
        target.mPayTipView = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mPayTipView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.post_pocket_money, "field 'mPriceView'", MoneyEditText.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.post_pocket_time, "field 'mTimeView'", MoneyEditText.class);
        // Looked up once as a plain View because it serves both as the field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPayView' and method 'onClickPay'");
        target.mBtnPayView = Utils.castView(view, R.id.btn_pay, "field 'mBtnPayView'", TextView.class);
        payButton = view;
        // The debouncing listener drops rapid repeated taps, so one double tap does not run
        // onClickPay twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickPay();
            }
        });
        target.mMoneyHintView = Utils.findRequiredViewAsType(source, R.id.post_pocket_money_hint, "field 'mMoneyHintView'", TextView.class);
        target.mTimeHintView = Utils.findRequiredViewAsType(source, R.id.post_pocket_time_hint, "field 'mTimeHintView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PostPocketActivity target = this.target;
        // A second call throws because the first call has already nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayTipView = null;
        target.mPriceView = null;
        target.mTimeView = null;
        target.mBtnPayView = null;
        target.mMoneyHintView = null;
        target.mTimeHintView = null;

        payButton.setOnClickListener(null);
        payButton = null;
    }
}
