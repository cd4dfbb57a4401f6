/*
 * Drives the screen for cashing out the red-packet balance to a linked WeChat account. On view
 * creation it checks the stored binding, fetching it from TaskApi when none is cached. It also
 * writes the allowed range into the amount hint and shows the balance. Clicks then route through
 * onClick to binding, withdrawal, the billing list or filling in the whole balance. Withdrawal
 * checks the balance and the entered amount against SystemConfigSp limits before calling TaskApi;
 * on success it saves the returned assets to LoginSp and reloads the label.
 */
package com.bramelix.yingsi.ui.activitys.task.fragments;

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
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.task.TaskBillingListActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskListActivity;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.BalanceNotEnoughDialog;
import unnamed.BaseFragment;
import unnamed.EditTextEvents;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.ResultCallback2;
import unnamed.SimpleSubscriber;
import unnamed.TaskApi;

public class TaskWithdrawalRedpacketFragment extends BaseFragment {

    /**
     * Row that starts WeChat authorization; refreshWechatBindStatus disables it when LoginSp
     * reports a bound account.
     */
    @BindView(R.id.wechat_bind_layout)
    public View mWechatBindLayout;
    @BindView(R.id.wechat_bind_status)
    public TextView mWechatBindStatus;

    /**
     * Amount input: getMoneyPenny supplies the integer penny value that withdraw checks and
     * submits, and its text changes toggle the withdraw button.
     */
    @BindView(R.id.money_edt)
    public MoneyEditText mMoneyEditText;

    @BindView(R.id.money_text)
    public TextView mMoneyText;

    @BindView(R.id.btn_withdrawal)
    public TextView mBtnWithdrawal;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdrawal_redpacket;
    }

    /**
     * One handler for four views. Each id must appear both in this annotation and in the binding
     * class, which forwards every click here.
     */
    @OnClick({R.id.redpacket_info_layout, R.id.btn_withdrawal, R.id.wechat_bind_layout, R.id.apply_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawal:
                withdraw();
                break;

            case R.id.wechat_bind_layout:
                loginWechat();
                break;

            case R.id.redpacket_info_layout:
                TaskBillingListActivity.start(getActivity(), true);
                break;

            case R.id.apply_all:
                fillAllMoney();
                break;
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly; it only refreshes the balance label
     * and leaves the typed amount alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAssetsChange(TaskAssetsChangeEvent event) {
        updateMoneyText();
    }

    public final void fillAllMoney() {
        mMoneyEditText.setText(MoneyFormatter.formatPenny(AssetBalance.getRedpacketBalance()));
        // Moves the cursor to the end of the filled-in amount so further typing appends to it.
        mMoneyEditText.setSelection(mMoneyEditText.getText().toString().length());
    }

    /**
     * 刷新微信绑定状态
     */
    public final void refreshWechatBindStatus() {
        final LoginSp loginSp = LoginSp.getInstance();

        // Bound: show the nickname, disable the row and drop the arrow icon. Unbound: show the
        // placeholder, re-enable the row and restore the arrow.
        if (loginSp.isCashBind()) {
            mWechatBindStatus.setText(loginSp.getCashNickname());
            mWechatBindLayout.setEnabled(false);
            mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mWechatBindStatus.setText("未绑定");
            mWechatBindLayout.setEnabled(true);
            mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_icon, 0);
        }
    }

    public final void updateMoneyText() {
        mMoneyText.setText(MoneyFormatter.formatPenny(AssetBalance.getRedpacketBalance()));
    }

    /**
     * wechat login
     */
    public final void loginWechat() {
        // The result arrives asynchronously. On success the platform openid and nickname go
        // straight to bindCashAccount; on failure the error message is toasted.
        AssetBalance.authorizeWechat(getActivity(), new ResultCallback2<PlatformEntity>() {
            @Override
            public void onSuccess(int code, String message, PlatformEntity entity) {
                final String nickname = entity.getInfo().getNickName();
                final String openid = entity.getOpenId();

                Logger.debug("openid: " + openid);

                bindCashAccount(openid, nickname);
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Uses the cached binding when LoginSp has one. Otherwise it covers the content with the
     * loading view, fetches the binding, caches it and redraws. On failure it switches to the
     * error view.
     */
    public void checkCashBind() {
        if (LoginSp.getInstance().isCashBind()) {
            refreshWechatBindStatus();
        } else {
            showLoadingView();
            TaskApi.loadCashBinding(new ResultCallback2<CashBindBo>() {
                @Override
                public void onSuccess(int code, String message, CashBindBo bo) {
                    showContentView();

                    LoginSp.getInstance().saveCashBind(bo);

                    refreshWechatBindStatus();
                }

                @Override
                public void onError(Throwable e) {
                    showErrorView();
                }
            });
        }
    }

    /**
     * 绑定提现账号
     *
     * @param openid
     * @param name
     */
    public final void bindCashAccount(String openid, String name) {
        // The loading dialog is dismissed on both the success and the error path.
        showLoadingDialog();
        TaskApi.bindCashAccount(openid, name, new ResultCallback2<CashBindBo>() {
            @Override
            public void onSuccess(int code, String message, CashBindBo bo) {
                dismissLoadingDialog();

                // Any nonzero isBind counts as bound. Only the status text changes here; the
                // cached binding in LoginSp and the row's enabled state stay as they were.
                if (bo.getIsBind() != 0) {
                    mWechatBindStatus.setText(bo.getName());
                } else {
                    mWechatBindStatus.setText("未绑定");
                    showToast("绑定失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 提现
     */
    public final void withdraw() {
        // Limits are penny values, the same unit as the balance and getMoneyPenny, which is why
        // both are passed to formatPenny for display.
        final int min = SystemConfigSp.getInstance().getCashRmbMin();
        final int max = SystemConfigSp.getInstance().getCashRmbMax();

        // 赚钱不够
        if (AssetBalance.getRedpacketBalance() < min) {
            // If the balance is below the minimum, a dialog replaces the toast and nothing is
            // submitted. Its confirm button opens the task list.
            BalanceNotEnoughDialog bindDialog = new BalanceNotEnoughDialog(getActivity());
            bindDialog.setOnConfirmListener(new BalanceNotEnoughDialog.OnConfirmListener() {
                @Override
                public void onClick(View view) {
                    TaskListActivity.start(getActivity());
                }
            });
            bindDialog.show();
            return;
        }

        // 提现不在范围
        final int penny = mMoneyEditText.getMoneyPenny();
        // With min 100 and max 20000, an entry of 50 pennies hits this toast and 25000 hits the
        // next one. Only 100 to 20000 inclusive reaches the request.
        if (penny < min) {
            showToast("单次提现不能小于" + MoneyFormatter.formatPenny(min) + "元");
            return;
        }

        if (penny > max) {
            showToast("单次提现不能大于" + MoneyFormatter.formatPenny(max) + "元");
            return;
        }

        showLoadingDialog();
        // penny is final and captured, so the success dialog reports the amount that was actually
        // submitted.
        TaskApi.applyForTask(2, penny, new ResultCallback2<ApplyResultBo>() {
            @Override
            public void onSuccess(int code, String message, ApplyResultBo bo) {
                dismissLoadingDialog();

                // 更新余额
                LoginSp.getInstance().saveAssets(bo.getAccountInfo());
                // The balance label is redrawn from the assets just saved, and the input is
                // cleared for the next request.
                updateMoneyText();
                mMoneyEditText.setText("");

                showApplyDialog(penny);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }
        });

    }

    /**
     * Informational only: the single button closes the dialog and has no callback.
     */
    public final void showApplyDialog(int penny) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.title("已申请提现");
        dialog.content("提现金额：" + MoneyFormatter.formatPenny(penny) + "元");
        dialog.positiveText("知道了");
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // checkCashBind may start a network load; the hint and balance below are filled in
        // straight away regardless.
        checkCashBind();

        final int min = SystemConfigSp.getInstance().getCashRmbMin();
        final int max = SystemConfigSp.getInstance().getCashRmbMax();
        // Integer division drops the pennies from the hint: min 150 and max 20050 show as (1-200).
        mMoneyEditText.setHint(String.format("输入提现金额(%d-%d)", min / 100, max / 100));

        updateMoneyText();

        // 判断按钮是否可用
        EditTextEvents.textChanges(mMoneyEditText).subscribe(new SimpleSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                // Any non-empty text enables the button; the range checks wait until withdraw
                // runs.
                mBtnWithdrawal.setEnabled(!TextUtils.isEmpty(charSequence));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Asks TaskApi to refresh the assets each time this page becomes visible to the user.
        if (isVisibleToUser) {
            TaskApi.refreshAssets();
        }
    }
}
