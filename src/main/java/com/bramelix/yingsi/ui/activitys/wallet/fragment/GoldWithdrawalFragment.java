/*
 * Drives the screen for withdrawing voucher cash. It first ensures a payout account is bound,
 * loads a GoldConfEntity and then validates and submits withdrawal amounts. checkBindAndLoad runs
 * at view creation and on retry: it either uses the stored binding or fetches one through TaskApi,
 * then calls reloadGoldConf. reloadGoldConf caches the config in goldConf, refreshes the balance
 * views and rebroadcasts the config as a GoldConfChangeEvent. Submission, asset-change events and
 * becoming visible all feed back into reloadGoldConf, so goldConf is the shared state that
 * fillAllAvailable and submitWithdrawal depend on.
 */
package com.bramelix.yingsi.ui.activitys.wallet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bramelix.yingsi.core.bo.PlatformEntity;
import com.bramelix.yingsi.core.bo.task.ApplyResultBo;
import com.bramelix.yingsi.core.bo.task.CashBindBo;
import com.bramelix.yingsi.core.bo.wallet.GoldConfEntity;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.wallet.GoldConfChangeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.BaseFragment;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.SimpleSubscriber;
import unnamed.TaskApi;
import unnamed.RxTextView;

public class GoldWithdrawalFragment extends BaseFragment {

    @BindView(R.id.wechat_bind_layout)
    public View mWechatBindLayout;
    @BindView(R.id.wechat_bind_status)
    public TextView mWechatBindStatus;
    @BindView(R.id.money_edt)
    public MoneyEditText mMoneyEditText;
    @BindView(R.id.money_text)
    public TextView mMoneyText;
    @BindView(R.id.total_withdrawal_text)
    public TextView mTotalWithdrawalText;
    @BindView(R.id.btn_withdrawal)
    public TextView mBtnWithdrawal;

    /**
     * Stays null until the first successful load. Until then, the "apply all" and withdraw actions
     * return without doing anything.
     */
    public GoldConfEntity goldConf;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gold_withdrawal;
    }

    /**
     * One handler serves all three clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.wechat_bind_layout, R.id.btn_withdrawal, R.id.apply_all})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wechat_bind_layout) {
            startWechatBind();
        } else if (id == R.id.btn_withdrawal) {
            submitWithdrawal();
        } else if (id == R.id.apply_all) {
            fillAllAvailable();
        }
    }

    public final void fillAllAvailable() {
        if (goldConf == null) return;

        mMoneyEditText.setText(MoneyFormatter.formatYuan(goldConf.getVoucherAvailableCash()));
        // Moving the cursor to the end of the new text lets the user keep editing from the last
        // digit.
        mMoneyEditText.setSelection(mMoneyEditText.getText().toString().length());
    }

    public final void refreshBindStatus() {
        LoginSp sp = LoginSp.getInstance();
        // When the account is bound, the row is disabled and its arrow icon removed, so the bind
        // flow can't start again. The unbound branch restores both.
        if (sp.isCashBind()) {
            /* 提现账户已经绑定 */
            mWechatBindStatus.setText(sp.getCashNickname());
            mWechatBindLayout.setEnabled(false);
            mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mWechatBindStatus.setText("未绑定");
            mWechatBindLayout.setEnabled(true);
            mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_icon, 0);
        }
    }

    public final void startWechatBind() {
        // On success, the authorized platform's open id and nickname are passed on to
        // bindCashAccount; failures only show the error message.
        AssetBalance.authorize(this.getActivity(), new ResultCallback2<PlatformEntity>() {
            @Override
            public void onSuccess(int code, String msg, PlatformEntity data) {
                String nickname = data.getInfo().getNickName();
                String openId = data.getOpenId();
                Logger.log("openid: " + openId);
                bindCashAccount(openId, nickname);
            }

            @Override
            public void onFailure(Throwable e) {
                GoldWithdrawalFragment.this.showToast(e.getMessage());
            }
        });
    }

    /**
     * Both branches show the loading view and end in a non-silent reloadGoldConf, so a failure
     * there replaces the content with the error view. Its retry calls this method again.
     */
    public void checkBindAndLoad() {
        if (LoginSp.getInstance().isCashBind()) {
            /* 账户已经绑定，直接加载数据 */
            refreshBindStatus();
            showLoadingView();
            reloadGoldConf(false);
        } else {
            /* 未绑定下，拉取现金的openid */
            showLoadingView();
            TaskApi.loadCashBinding(new ResultCallback2<CashBindBo>() {
                @Override
                public void onSuccess(int code, String msg, CashBindBo data) {
                    // The fetched binding is stored before refreshBindStatus runs, because that
                    // method reads the bind state from LoginSp.
                    LoginSp.getInstance().saveCashBind(data);
                    refreshBindStatus();
                    reloadGoldConf(false);
                }

                @Override
                public void onFailure(Throwable e) {
                    showErrorView();
                }
            });
        }
    }

    public final void submitWithdrawal() {
        if (goldConf == null) return;
        // The limits come from SystemConfigSp in the same hundredth units that getMoneyPenny
        // returns.
        final int cashVoucherMin = SystemConfigSp.getInstance().getCashVoucherMin();
        int cashVoucherMax = SystemConfigSp.getInstance().getCashVoucherMax();

        long all = goldConf.getVoucherAvailableCash();
        // This checks the whole available balance first, so a balance below the minimum gets its
        // own message before the entered amount is examined.
        if (all < cashVoucherMin) {
            showToast("可提现金额不足");
            return;
        }

        // Amounts are compared in pennies. With a minimum of 1000, an entry of 9 gives 900 and is
        // rejected, while 10 gives 1000 and passes.
        final int amount = mMoneyEditText.getMoneyPenny();
        if (amount < cashVoucherMin) {
            showToast("单次提现不能小于" + MoneyFormatter.formatYuan(cashVoucherMin) + "元");
            return;
        }

        if (amount > cashVoucherMax) {
            showToast("单次提现不能大于" + MoneyFormatter.formatYuan(cashVoucherMax) + "元");
            return;
        }

        showLoadingDialog();
        TaskApi.submitWithdrawal(amount, new ResultCallback2<ApplyResultBo>() {
            @Override
            public void onSuccess(int code, String msg, ApplyResultBo data) {
                hideLoadingDialog();
                // The returned account info is saved locally. The config is then reloaded
                // silently, so a failed refresh does not hide the screen after a successful
                // withdrawal.
                LoginSp.getInstance().saveAssets(data.getAccountInfo());
                reloadGoldConf(true);
                // The input is cleared before the dialog opens. Clearing it empties the text, and
                // the textChanges subscription then disables the withdraw button.
                mMoneyEditText.setText("");

                showApplySuccessDialog(amount);
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoadingDialog();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Runs on the main thread because it can end in view updates. It reloads silently, so
     * background asset changes never swap in the error view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        reloadGoldConf(true);
    }

    public final void updateGoldViews(GoldConfEntity data) {
        mMoneyText.setText(MoneyFormatter.formatYuan(data.getVoucherAvailableCash()));
        String totalWithdrawal = MoneyFormatter.formatYuan(data.getTotalMoney());
        mTotalWithdrawalText.setText(String.format("累计提现：%s元", totalWithdrawal));
    }

    public final void bindCashAccount(String cashOpenId, String cashNickname) {
        showLoadingDialog();
        TaskApi.bindCashAccount(cashOpenId, cashNickname, new ResultCallback2<CashBindBo>() {
            @Override
            public void onSuccess(int code, String msg, CashBindBo data) {
                GoldWithdrawalFragment.this.hideLoadingDialog();
                // A nonzero isBind counts as success and shows the returned name. This path writes
                // only the status text and does not touch LoginSp or the row's enabled state.
                if (data.getIsBind() != 0) {
                    /* 绑定成功 */
                    mWechatBindStatus.setText(data.getName());
                } else {
                    mWechatBindStatus.setText("未绑定");
                    GoldWithdrawalFragment.this.showToast("绑定失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                GoldWithdrawalFragment.this.hideLoadingDialog();
                GoldWithdrawalFragment.this.showToast(e.getMessage());
            }
        });
    }

    /**
     * isSilent selects whether a load failure may replace the content with the error view. Success
     * always shows the content view, even after a silent reload.
     */
    public final void reloadGoldConf(final boolean isSilent) {
        TaskApi.loadGoldConfig(new ResultCallback2<GoldConfEntity>() {
            @Override
            public void onSuccess(int code, String msg, GoldConfEntity data) {
                GoldWithdrawalFragment.this.showContentView();
                GoldWithdrawalFragment.this.goldConf = data;
                // The event is posted before the local views update, so subscribers receive the
                // same data object that this fragment caches.
                EventBusHelper.post(new GoldConfChangeEvent(data));
                GoldWithdrawalFragment.this.updateGoldViews(data);
            }

            @Override
            public void onFailure(Throwable e) {
                if (!isSilent) GoldWithdrawalFragment.this.showErrorView();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkBindAndLoad();
        int cashVoucherMin = SystemConfigSp.getInstance().getCashVoucherMin();
        int cashVoucherMax = SystemConfigSp.getInstance().getCashVoucherMax();
        // The hint shows whole units. For example, a minimum of 1000 and a maximum of 50000
        // produce a range of 10 to 500.
        mMoneyEditText.setHint(String.format("输入提现金额(%d-%d)", cashVoucherMin / 100, cashVoucherMax / 100));

        // The maximum is turned into whole units and its digit count is used as the length limit;
        // 50000 gives "500", which has length 3.
        String cashVoucherStr = String.valueOf(cashVoucherMax / 100);
        mMoneyEditText.setPrecisionNum(0);
        mMoneyEditText.setMaxSetting(cashVoucherStr.length(), cashVoucherStr);
        RxTextView.textChanges(mMoneyEditText).subscribe(new SimpleSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                // The withdraw button is enabled only while the field has text. Range checks
                // happen later, in submitWithdrawal.
                mBtnWithdrawal.setEnabled(!TextUtils.isEmpty(charSequence));
            }
        });

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBindAndLoad();
            }
        });
    }

    public final void showApplySuccessDialog(int amount) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.title("已申请提现");
        builder.content("提现金额：" + MoneyFormatter.formatYuan(amount) + "元");
        builder.positiveText("知道了");
        builder.show();
    }

    /**
     * Each time the fragment becomes visible it asks TaskApi to refresh assets.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TaskApi.refreshAssets();
        }
    }
}
