/*
 * Lets the user enter a reward amount and pay it, first from the in-app balance and then through
 * WeChat Pay for any shortfall. The balance tip and the pay button label are recomputed from the
 * entered amount and the current balance whenever either one changes. A pay click checks the
 * amount against the pocket config limits. If the balance covers the amount, the reward completes
 * at once. Otherwise a server order is created for the difference and handed to WeChat. The
 * payment result returns as a WeiXinPayEvent, which triggers a server-side order check and a
 * wallet refresh. payEntity is the state these steps share: startWxPay sets it and
 * checkOrderStatus reads it, so a check is only meaningful after an order was started.
 */
package com.bramelix.yingsi.ui.activitys.home;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.AssetBalance;
import unnamed.CryptoUtils;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.OrderApi;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

public class GiveRewardActivity extends BaseLayoutActivity {

    @BindView(R.id.pay_tip)
    public TextView mPayTipView;

    @BindView(R.id.post_pocket_money)
    public MoneyEditText mPriceView;

    @BindView(R.id.btn_pay)
    public TextView mBtnPayView;

    @BindView(R.id.post_pocket_money_hint)
    public TextView mMoneyHintView;

    /**
     * Holds the most recent order returned by createRewardOrder; checkOrderStatus reads its
     * business order code when the payment result arrives.
     */
    public PayEntity payEntity;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_give_reward;
    }

    /**
     * Shows the current balance in the tip, then recomputes the button label, because the
     * shortfall shown there depends on the same balance.
     */
    public final void refreshBalanceText() {
        int balance = AssetBalance.getBalance();
        String balanceYuan = MoneyFormatter.format(balance);
        mPayTipView.setText(String.format("优先使用红包余额中的￥%s元", balanceYuan));
        refreshPayButton();
    }

    /**
     * Builds an order token from the stored order code, encrypts it with the app request key and
     * asks the server for the order state. Both callbacks refresh the wallet, because a payment
     * attempt may have changed the balance either way. The reward only completes when the server
     * reports isPaySuccess; any other result is shown as a toast.
     */
    public final void checkOrderStatus() {
        String orderCode = payEntity.getBusOrderCode();
        String newToken = OrderApi.buildOrderToken(orderCode);
        String orderToken = "";
        try {
            orderToken = CryptoUtils.encrypt(newToken, CertificationProvider.getAppRequestKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderApi.checkOrder(orderToken, new ResultCallback2<PayCheckOrderEntity>() {
            @Override
            public void onSuccess(int errorNo, String errorMsg, PayCheckOrderEntity payCheckOrderEntity) {
                Logger.log("checkOrder: " + payCheckOrderEntity);
                refreshWallet();
                if (payCheckOrderEntity.isPaySuccess()) {
                    onRewardCompleted();
                } else {
                    showToast("订单错误: " + payCheckOrderEntity.getResult());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                refreshWallet();
                showToast(t.getMessage());
            }
        });
    }

    public final void onRewardCompleted() {

    }

    /**
     * Fills the tip and button once before listening, so the screen is correct before the first
     * keystroke.
     */
    public final void initPriceInput() {
        refreshBalanceText();

        mPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshPayButton();
                // The hint shows only while the field is empty, for example after the last digit
                // is deleted.
                mMoneyHintView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Reloads config and asks for fresh assets; the balance label itself is redrawn by
     * onEventAssetsChange when a TaskAssetsChangeEvent arrives.
     */
    public final void refreshWallet() {
        AppNavigator.reloadConfig();
        TaskApi.refreshAssets();
    }

    /**
     * Example: entering 500 with a balance of 200 gives a label asking for 300 more, formatted by
     * MoneyFormatter. A zero amount, or one the balance covers, resets the label to "赞赏".
     */
    public final void refreshPayButton() {
        int sendAmount = mPriceView.getMoneyPenny();

        if (sendAmount > 0) {
            int myAmount = AssetBalance.getBalance();

            if (sendAmount > myAmount) {
                int payAmount = sendAmount - myAmount;
                mBtnPayView.setText(String.format("还需支付￥%s元", MoneyFormatter.format(payAmount)));
                return;
            }
        }
        mBtnPayView.setText("赞赏");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPriceInput();
        refreshWallet();
    }

    /**
     * Checks run in a fixed order: a non-positive amount, then the config minimum, then the
     * maximum. The limits are skipped entirely when no PocketConfig is stored. Example: with a
     * minimum of 100, entering 50 shows the minimum toast and stops.
     */
    @OnClick(R.id.btn_pay)
    public void onClickPay() {
        int sendAmount = mPriceView.getMoneyPenny();

        if (sendAmount > 0) {
            PocketConfig config = SystemConfigSp.getInstance().getPocketConfig();
            if (config != null) {
                int minAmount = config.getCreatePackRmbMin();
                if (sendAmount < minAmount) {
                    showToast("最小金额" + MoneyFormatter.formatAmount(minAmount) + "元");
                    return;
                }
                int maxAmount = config.getCreatePackRmbMax();
                if (sendAmount > maxAmount) {
                    showToast("最大金额" + MoneyFormatter.formatAmount(maxAmount) + "元");
                    return;
                }
            }

            // A balance equal to or above the amount completes with no order. Otherwise only the
            // difference is charged, for example 500 against 200 creates an order for 300.
            int myAmount = AssetBalance.getBalance();
            if (sendAmount <= myAmount) {
                // 余额完全支付
                onRewardCompleted();
            } else {
                // 微信支付
                int payAmount = sendAmount - myAmount;
                createRewardOrder(payAmount);
            }

        } else {
            showToast("请输入金额");
        }
    }

    /**
     * The loading message is dismissed in both callbacks before WeChat is launched or the error is
     * shown.
     */
    public final void createRewardOrder(int payAmount) {
        showLoadingMessage("生成赞赏订单...");

        OrderApi.createOrder(payAmount, new ResultCallback2<PayEntity>() {

            @Override
            public void onSuccess(int errorNo, String errorMsg, PayEntity payEntity) {
                dismissProgress();
                startWxPay(payEntity);
            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgress();
                showToast(t.getMessage());
            }
        });
    }

    /**
     * Stores the order before anything else, so the later pay event can check it. It builds and
     * registers the WeChat API with the order's appid. When the app is installed, it saves that
     * appid and copies the server-signed fields into a PayReq. A successful send returns early, so
     * the toast at the end only appears when the app is missing or building and sending the
     * request threw.
     */
    public final void startWxPay(PayEntity payEntity) {
        this.payEntity = payEntity;

        IWXAPI wxApi = WXAPIFactory.createWXAPI(
                getApplicationContext(),
                payEntity.getWxData().getAppid(),
                true);
        wxApi.registerApp(payEntity.getWxData().getAppid());

        String errorText;
        if (wxApi.isWXAppInstalled()) {
            UserInfoSp.getInstance().setWeiXinAppId(payEntity.getWxData().getAppid());

            try {
                PayReq req = new PayReq();
                req.appId = payEntity.getWxData().getAppid();
                req.partnerId = payEntity.getWxData().getPartnerid();
                req.prepayId = payEntity.getWxData().getPrepayid();
                req.nonceStr = payEntity.getWxData().getNoncestr();
                // PayReq expects the timestamp as a string, so the numeric value is converted.
                req.timeStamp = String.valueOf(payEntity.getWxData().getTimestamp());
                req.packageValue = payEntity.getWxData().getPackageX();
                req.sign = payEntity.getWxData().getSign();
                wxApi.sendReq(req);
                Logger.log("调起支付");
                return;
            } catch (Exception e) {
                Logger.log("调起支付失败");
                e.printStackTrace();
                errorText = "微信支付失败:" + e.getMessage();
            }
        } else {
            errorText = getString(R.string.weixin_not_install);
        }

        showToast(errorText);
    }

    /**
     * Type 1 means success, and it is confirmed with the server rather than trusted. Type 0 is
     * reported as cancelled, and any other value as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
        Logger.log("WeiXinPayEvent: " + event.getType());
        int type = event.getType();
        if (type == 1) {
            checkOrderStatus();
        } else {
            showToast(type == 0 ? "微信支付取消" : "微信支付失败");
        }
    }

    /**
     * Redraws the balance tip, which also recomputes the pay button label against the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        refreshBalanceText();
    }
}
