/*
 * Shows a centred reward dialog where the user picks a preset amount or types one, in pennies, and
 * rewards the target id mCjrid. pay() compares the amount with AssetBalance. If the balance covers
 * it, doReward() is called straight away. Otherwise makeOrder() creates a recharge order for the
 * shortfall and launches WeChat pay. The resulting WeiXinPayEvent leads to checkOrder() and then
 * doReward(). The dialog stays registered on EventBus from construction until dismiss(), and
 * mPayMoney and mPayEntity carry state from the tap to the asynchronous pay event.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.pay.RewardConfig;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.jni.CertificationProvider;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.AssetBalance;
import unnamed.ClickUtils;
import unnamed.CryptoUtils;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.OrderApi;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.ToastUtils;
import unnamed.WeChatPayHelper;

public class RewardPayDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Target id passed unchanged to OrderApi.reward.
     */
    public long mCjrid;
    public MoneyEditText mPriceView;
    public Activity mActivity;
    /**
     * Set only in doWechatPay; while it is null, onEventMainThread ignores every pay event.
     */
    public PayEntity mPayEntity;
    /**
     * Amount of the latest chosen reward, in pennies; pay() sets it before any network call, so
     * doReward and the event guard read this value.
     */
    public int mPayMoney;
    public RewardListener mOnRewardListener;
    public final TextView mPayTipView;

    public RewardPayDialog(@NonNull Activity activity, long cjrid, UserInfoEntity user) {
        super(activity);
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        mActivity = activity;
        mCjrid = cjrid;

        // Paired with the unregister in dismiss(); events are delivered only between these two
        // calls.
        EventBusHelper.register(this);

        mPayTipView = findViewById(R.id.pay_tip);
        mPriceView = findViewById(R.id.btn_pay_other);
        CustomImageView avatarView = findViewById(R.id.avatar);
        TextView nicknameView = findViewById(R.id.nickname);

        avatarView.loadCircleAvatar(user.getAvatar());
        nicknameView.setText(user.getNickName());

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_pay_1).setOnClickListener(this);
        findViewById(R.id.btn_pay_3).setOnClickListener(this);
        findViewById(R.id.btn_pay_5).setOnClickListener(this);
        findViewById(R.id.btn_pay_10).setOnClickListener(this);
        findViewById(R.id.btn_pay_30).setOnClickListener(this);
        findViewById(R.id.btn_pay_50).setOnClickListener(this);

        // Shows the balance known locally right away, then asks for the config and assets to be
        // reloaded.
        bindAssertText();
        updateAssets();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_reward_pay;
    }

    @Override
    public void dismiss() {
        // Every close path runs through here: cancel, and a successful reward.
        KeyboardUtils.hideKeyboard(mPriceView);
        EventBusHelper.unregister(this);
        super.dismiss();
    }

    /**
     * A zero or negative balance hides the tip; otherwise the balance is formatted in yuan and
     * shown in a highlighted colour.
     */
    private void bindAssertText() {
        int amountBalance = AssetBalance.getBalance();
        if (amountBalance <= 0) {
            mPayTipView.setVisibility(View.GONE);
        } else {
            mPayTipView.setVisibility(View.VISIBLE);

            String moneyStr = MoneyFormatter.format(amountBalance);
            mPayTipView.setText(Html.fromHtml(String.format(
                    "优先使用红包余额中的<font color='#FF3C7D'>%s</font>元",
                    moneyStr)));
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the ClickUtils window are dropped, so one tap cannot start two
        // orders.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_pay:
                otherPay();
                break;
            // Preset amounts are pennies, so btn_pay_1 sends 100 and btn_pay_50 sends 5000.
            case R.id.btn_pay_1:
                pay(100);
                break;
            case R.id.btn_pay_3:
                pay(100 * 3);
                break;
            case R.id.btn_pay_5:
                pay(100 * 5);
                break;
            case R.id.btn_pay_10:
                pay(100 * 10);
                break;
            case R.id.btn_pay_30:
                pay(100 * 30);
                break;
            case R.id.btn_pay_50:
                pay(100 * 50);
                break;
        }
    }

    /**
     * With a balance of 120 and money of 300, 300 > 120, so a recharge order for 180 is created;
     * the later reward still uses the full 300 from mPayMoney.
     */
    private void pay(int money) {
        mPayMoney = money;

        int assetBalance = AssetBalance.getBalance();
        if (money <= assetBalance) {
            doReward();
        } else {
            int requirePay = money - assetBalance;
            makeOrder(requirePay);
        }
    }

    /**
     * The typed amount must lie within the inclusive range from RewardConfig; outside it a toast
     * names the limit in yuan and nothing is paid.
     */
    private void otherPay() {
        int payMoney = mPriceView.getMoneyPenny();
        RewardConfig rewardConfig = SystemConfigSp.getInstance().getRewardConfig();
        int rewardPackRmbMin = rewardConfig.getRewardPackRmbMin();
        int rewardPackRmbMax = rewardConfig.getRewardPackRmbMax();
        Logger.d("otherPay: " + payMoney);
        if (payMoney < rewardPackRmbMin) {
            toast("最小金额" + MoneyFormatter.format((long) rewardPackRmbMin) + "元");
            return;
        }
        if (payMoney > rewardPackRmbMax) {
            toast("最大金额" + MoneyFormatter.format((long) rewardPackRmbMax) + "元");
            return;
        }
        pay(payMoney);
    }

    /**
     * Signs the order code of the current mPayEntity and encrypts it with the app request key,
     * then asks the server whether the recharge was paid. The reward is sent only when the order
     * is confirmed as paid.
     */
    private void checkOrder() {
        String busOrderCode = mPayEntity.getBusOrderCode();
        String signOrder = OrderApi.signOrderCode(busOrderCode);
        String busOrderCode2 = "";
        try {
            busOrderCode2 = CryptoUtils.encrypt(signOrder, CertificationProvider.getAppRequestKey());
        } catch (Exception e) {
            e.printStackTrace();
        }

        showAss("检查订单状态...");

        OrderApi.checkOrder(busOrderCode2, new ResultCallback2<PayCheckOrderEntity>() {
            @Override
            public void onSuccess(int code, String message, PayCheckOrderEntity data) {
                Logger.d("checkOrder: " + data);
                hideAss();
                // Assets are refreshed on both outcomes, because the recharge may have changed the
                // balance either way.
                updateAssets();
                if (data.isPaySuccess()) {
                    doReward();
                } else {
                    toast("订单错误: " + data.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideAss();
                updateAssets();
                toast(e.getMessage());
            }
        });
    }

    /**
     * Rewards mPayMoney to mCjrid. On success the dialog closes and the listener gets the amount.
     * On error it stays open, so the user can try again.
     */
    private void doReward() {
        showAss("赞赏中...");
        OrderApi.reward(mCjrid, mPayMoney,
                new ResultCallback2<String>() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        hideAss();
                        dismiss();
                        toast("已赞赏");
                        if (mOnRewardListener != null) {
                            mOnRewardListener.onReward(mPayMoney);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideAss();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * mPayEntity is stored before WeChat is launched, so that the returning event passes the guard
     * in onEventMainThread.
     */
    private void doWechatPay(PayEntity payEntity) {
        mPayEntity = payEntity;
        WeChatPayHelper.launchWeChatPay(mActivity, payEntity);
    }

    /**
     * Requests a recharge order for the shortfall only; its PayEntity is handed to WeChat pay.
     */
    private void makeOrder(int pennyMoney) {
        showAss("生成充值订单...");
        OrderApi.createRechargeOrder(pennyMoney,
                new ResultCallback2<PayEntity>() {
                    @Override
                    public void onSuccess(int code, String message, PayEntity data) {
                        hideAss();
                        doWechatPay(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideAss();
                        toast(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
        Logger.d("WeiXinPayEvent: " + event.getType());

        // Skips events that arrive before this dialog has created a recharge order, or while no
        // positive amount is chosen.
        if(mPayEntity == null || mPayMoney <= 0){
            return;
        }

        // A successful payment is still checked on the server before the reward is sent; a cancel
        // and a failure get different toasts.
        if (event.isPaySuccess()) {
            checkOrder();
            updateAssets();
        } else {
            String msg;
            if (event.isPayCancel()) {
                msg = "微信支付取消";
            } else {
                msg = "微信支付失败";
            }
            toast(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event){
        bindAssertText();
    }

    private void updateAssets() {
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
    }

    /**
     * Wraps the shared LoadingDialog; each network path above pairs show and hide in both
     * callbacks.
     */
    private void showAss(String s) {
        LoadingDialog.show(mActivity, s);
    }

    private void hideAss() {
        LoadingDialog.dismiss();
    }

    private void toast(String msg) {
        ToastUtils.show(msg);
    }

    public void setOnRewardListener(RewardListener onRewardListener) {
        mOnRewardListener = onRewardListener;
    }

    /**
     * Callback given the reward amount in pennies after the server accepts the reward.
     */
    public interface RewardListener {
        void onReward(int money);
    }
}
