/*
 * Lets the user enter an amount and a duration in hours, checks both against ranges from the
 * stored pocket config, and returns them to the caller as an activity result. If the balance from
 * AssetBalance covers the amount, the screen finishes at once. Otherwise it creates a recharge
 * order for the shortfall, launches WeChat Pay and waits for a WeiXinPayEvent. It then verifies
 * the order with the server and only finishes once the payment is confirmed. Asset change events
 * refresh the balance tip and the pay button label.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.pay.PocketConfig;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.jni.CertificationProvider;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weitu666.weitu.R;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.KeyboardUtils;
import unnamed.OrderApi;
import unnamed.PayEncryptUtils;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

public class PostPocketActivity extends BaseLayoutActivity
{
    @BindView(R.id.pay_tip)
    public TextView mPayTipView;

    @BindView(R.id.post_pocket_money)
    public MoneyEditText mPriceView;

    @BindView(R.id.post_pocket_time)
    public MoneyEditText mTimeView;

    @BindView(R.id.btn_pay)
    public TextView mBtnPayView;

    @BindView(R.id.post_pocket_money_hint)
    public TextView mMoneyHintView;

    @BindView(R.id.post_pocket_time_hint)
    public TextView mTimeHintView;

    /**
     * Holds the order from the latest recharge; checkOrderStatus reads its business order code
     * after the payment event arrives.
     */
    public PayEntity payEntity = null;

    /**
     * Amount and duration in seconds that finishWithResult puts into the result intent; onClickPay
     * sets both before any path that finishes.
     */
    public int money;
    public int time;

    @Override public int getContentLayoutRes()
    {
        return R.layout.activity_post_pocket;
    }

    private void addInputListeners()
    {
        // Called before the watchers are added, so the tip and button text reflect the balance
        // even while both fields are still empty.
        refreshBalanceTip();

        mPriceView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void afterTextChanged(Editable editable) {
                // Only the amount affects the button label, which is why the time watcher below
                // does not refresh it.
                refreshPayButton();
                mMoneyHintView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
            }
        });

        mTimeView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override public void afterTextChanged(Editable editable) {
                mTimeHintView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void refreshBalanceTip()
    {
        String balance = MoneyFormatter.formatPenny(AssetBalance.getBalance());
        mPayTipView.setText(String.format("优先使用红包余额中的￥%s元", balance));
        // The button label depends on the balance, so it must be recomputed whenever the balance
        // changes.
        refreshPayButton();
    }

    /**
     * 生成充值订单
     */
    private void createRechargeOrder(int needRecharge)
    {
        // Records the amount being recharged, replacing the price that onClickPay stored just
        // before this call.
        this.money = needRecharge;

        showLoadingMessage("生成充值订单...");
        // On success the returned order goes straight to startWeixinPay; the progress message is
        // dismissed on both outcomes.
        OrderApi.createRechargeOrder(needRecharge, new ResultCallback2<PayEntity>() {
            @Override public void onSuccess(int code, String message, PayEntity bo) {
                dismissProgress();
                startWeixinPay(bo);
            }

            @Override public void onError(Throwable t) {
                dismissProgress();
                showToast(t.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onClickPay()
    {
        String tip = null;

        int price = mPriceView.getMoneyPenny();
        // Stored in the field before validation because finishWithResult reads it later, possibly
        // only after the payment has completed.
        time = parseHoursToSeconds(mTimeView.getText().toString().trim());
        if (price <= 0) {
            tip =  "请输入金额";
        } else if (time <= 0) {
            tip = "请输入时间";
        } else { // 先确保金额正确后，再优先使用余额支付，余额不足再充值
            PocketConfig config = SystemConfigSp.getInstance().getPocketConfig();
            // Without a stored config only the positivity checks above apply, so any positive
            // amount and duration pass.
            if (config != null) {
                int minPrice = config.getCreatePackRmbMin();
                int maxPrice = config.getCreatePackRmbMax();
                // The bounds are inclusive: an amount equal to the minimum or the maximum is
                // accepted.
                if (price < minPrice) {
                    tip = "最小金额" + MoneyFormatter.formatPennyAmount(minPrice) + "元";

                } else if (price > maxPrice) {
                    tip = "最大金额" + MoneyFormatter.formatPennyAmount(maxPrice) + "元";

                } else {

                    int minTime = config.getCreatePackTimeMin();
                    int maxTime = config.getCreatePackTimeMax();
                    if (time < minTime) {
                        // Time limits are compared in seconds, and the message converts them back
                        // to hours, e.g. a limit of 5400 shows as 1.50.
                        tip = "不可低于" + formatSecondsAsHours(minTime) + "小时";

                    } else if (time > maxTime) {
                        tip = "不可高于" + formatSecondsAsHours(maxTime) + "小时";
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(tip)) {
            showToast(tip);
        } else {
            money = price;
            int balance = AssetBalance.getBalance();
            // Example: a price of 1500 with a balance of 1000 fails this test, so a recharge order
            // for 500 is created; a balance of 1500 or more finishes immediately.
            if (price <= balance) {
                finishWithResult();
            } else {
                int rechargeMoney = price;
                rechargeMoney -= balance;
                createRechargeOrder(rechargeMoney);
            }
        }
    }

    private void startWeixinPay(PayEntity entity)
    {
        payEntity = entity;

        // The app id comes from the server's order, and the API is registered with it before
        // checking that WeChat is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), payEntity.getWxData().getAppid(), true);
        msgApi.registerApp(payEntity.getWxData().getAppid());

        if (msgApi.isWXAppInstalled()) {
            UserInfoSp.getInstance().setWeiXinAppId(payEntity.getWxData().getAppid());
            try {
                PayReq req = new PayReq();
                req.appId = payEntity.getWxData().getAppid();
                req.partnerId = payEntity.getWxData().getPartnerid();
                req.prepayId = payEntity.getWxData().getPrepayid();
                req.nonceStr = payEntity.getWxData().getNoncestr();
                req.timeStamp = String.valueOf(payEntity.getWxData().getTimestamp());
                req.packageValue = payEntity.getWxData().getPackageX();
                req.sign = payEntity.getWxData().getSign();

                // This only launches the payment; its outcome arrives later as a WeiXinPayEvent
                // handled in onEventMainThread.
                msgApi.sendReq(req);
                Logger.log("调起支付");
            } catch (Exception e) {
                Logger.log("调起支付失败");
                e.printStackTrace();
                showToast("微信支付失败:" + e.getMessage());
            }
        } else {
            showToast(getString(R.string.weixin_not_install));
        }
    }

    private int parseHoursToSeconds(String inputValue)
    {
        // Empty or unparsable input yields 0, which onClickPay rejects as a missing time.
        if (TextUtils.isEmpty(inputValue)) {
            return 0;
        }
        float hours = 0;
        try {
            hours = Float.valueOf(inputValue);
        } catch (Throwable e) {
            e.getMessage();
            return 0;
        }

        // Fractional hours are allowed and truncated to whole seconds: 1.5 gives 5400, while
        // 0.0001 gives 0.
        return (int) (hours * 60 * 60);
    }

    private String formatSecondsAsHours(int timeSeconds)
    {
        String showValue = null;
        // Whole hours print without decimals (7200 gives 2); otherwise two decimal places are used
        // (5400 gives 1.50).
        if ((timeSeconds % (60 * 60)) == 0) {
            showValue = String.valueOf(timeSeconds / (60 * 60));
        } else {
            float hour = (timeSeconds * 1f) / (60 * 60);
            showValue = new DecimalFormat("0.00").format(hour);
        }
        return showValue;
    }

    private void refreshPayButton()
    {
        String btnStr = null;
        int price = mPriceView.getMoneyPenny();
        if (price <= 0) {
            btnStr = "赞赏";
        } else {

            int balance = AssetBalance.getBalance();
            // The shortfall is clamped at zero, so a balance above the price shows the plain label
            // rather than a negative amount.
            int needRecharge = price > balance ? price - balance: 0;
            if (needRecharge > 0) {
                btnStr = "还需支付￥" + MoneyFormatter.formatPenny(needRecharge) + "元";
            } else {
                btnStr = "赞赏";
            }
        }
        mBtnPayView.setText(btnStr);
    }

    /**
     * Besides closing the progress dialog it asks TaskApi to reload assets; onCreate also calls it
     * so the balance is refreshed when the screen opens.
     */
    private void dismissProgress2()
    {
        dismissProgress();

        // 更新账户
        TaskApi.refreshAssets();
    }

    /**
     * 校验订单，并且关闭界面
     */
    private void checkOrderStatus()
    {
        String requestCode = null;
        // The order code from the latest recharge is wrapped and encrypted with the key from
        // CertificationProvider before being sent.
        String orderData = OrderApi.buildCheckOrderData(payEntity.getBusOrderCode());
        try {
            requestCode = PayEncryptUtils.encrypt(orderData, CertificationProvider.getAppRequestKey());
        } catch (Exception e) {
            e.printStackTrace();
            requestCode = "";
        }

        OrderApi.checkOrder(requestCode, new ResultCallback2<PayCheckOrderEntity>() {
            @Override public void onSuccess(int code, String message, PayCheckOrderEntity bo) {
                Logger.log("checkOrder: " + bo);
                dismissProgress2();
                // Only a confirmed payment closes the screen; otherwise the server's result text
                // is shown and the user stays on the form.
                if (bo.isPaySuccess()) {
                    finishWithResult();
                } else {
                    showToast("订单错误: " + bo.getResult());
                }
            }

            @Override public void onError(Throwable t) {
                dismissProgress2();
                showToast(t.getMessage());
            }
        });
    }

    private void finishWithResult()
    {
        // Hides the keyboard from whichever field has focus, falling back to the time field when
        // the amount field is not focused.
        KeyboardUtils.hideSoftInput(mPriceView.isFocused() ? mPriceView: mTimeView);

        Intent intent = new Intent();
        // The caller reads the results under these keys: money in the unit returned by
        // getMoneyPenny, and time in seconds.
        intent.putExtra("key_money", money);
        intent.putExtra("key_time", time);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addInputListeners();
        dismissProgress2();
    }

    /**
     * 微信支付结果事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event)
    {
        Logger.log("WeiXinPayEvent: " + event.getType());
        // Type 1 means paid, 0 means cancelled by the user, and any other value is treated as a
        // failure.
        switch (event.getType()) {
            case 1: //支付成功，去校验订单
            {
                checkOrderStatus();
                break;
            }
            case 0:
            {
                showToast("微信支付取消");
                break;
            }
            default:
            {
                showToast("微信支付失败");
                break;
            }
        }
    }

    /**
     * Keeps the balance tip and the pay button label in step with asset updates, including the one
     * requested by dismissProgress2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event)
    {
        refreshBalanceTip();
    }
}
