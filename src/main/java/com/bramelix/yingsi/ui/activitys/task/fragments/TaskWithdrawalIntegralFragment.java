/*
 * Drives a withdrawal screen. It shows balance and ore figures from AssetBalance, manages binding
 * a WeChat account for payouts, and submits withdrawal requests through TaskApi. On view creation
 * it shows the cached bind state, fetching it from the server only when the cache says unbound. It
 * also sets the amount hint from the configured limits and enables the withdraw button only while
 * the amount field has text. Amounts are in penny units and are checked against the configured
 * minimum and maximum before the request; a success saves the returned account info and redraws
 * the figures. The figures also redraw on each TaskAssetsChangeEvent, and becoming visible asks
 * TaskApi to refresh assets.
 */
package com.bramelix.yingsi.ui.activitys.task.fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.bramelix.yingsi.core.events.newguide.ShowPraiseGuideEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.task.TaskBillingListActivity;
import com.bramelix.yingsi.ui.widget.MoneyEditText;
import com.weitu666.weitu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.BaseFragment;
import unnamed.RxTextView;
import unnamed.EventBusHelper;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.OreInsufficientDialog;
import unnamed.ResultCallback2;
import unnamed.SimpleSubscriber;
import unnamed.TaskApi;

public class TaskWithdrawalIntegralFragment extends BaseFragment {

  @BindView(R.id.wechat_bind_layout) public View mWechatBindLayout;
  @BindView(R.id.wechat_bind_status) public TextView mWechatBindStatus;
  @BindView(R.id.money_edt) public MoneyEditText mMoneyEditText;
  @BindView(R.id.money_text) public TextView mMoneyText;
  @BindView(R.id.ore_rate) public TextView ore_rate;
  @BindView(R.id.ore_percent) public TextView ore_percent;
  @BindView(R.id.btn_withdrawal) public TextView mBtnWithdrawal;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_withdrawal_integral;
  }

  /**
   * Fills the field with the whole balance and puts the cursor at its end, so further typing
   * appends.
   */
  public final void fillAllMoney() {
    mMoneyEditText.setText(MoneyFormatter.format(AssetBalance.getBalance()));
    mMoneyEditText.setSelection(mMoneyEditText.getText().toString().length());
  }

  public final void refreshBindStatus() {
    LoginSp sp = LoginSp.getInstance();
    // When bound, the row shows the payout nickname and is disabled with no arrow, so it cannot
    // start a new bind. When unbound, it is enabled with an arrow, and onClick sends it to
    // requestWechatAuth.
    if (sp.isCashBind()) {
      mWechatBindStatus.setText(sp.getCashNickname());
      mWechatBindLayout.setEnabled(false);
      mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      mWechatBindStatus.setText("未绑定");
      mWechatBindLayout.setEnabled(true);
      mWechatBindStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_icon, 0);
    }
  }

  public final void updateAssetsInfo() {
    int cash = AssetBalance.getBalance();
    // The balance shown is the same AssetBalance.getBalance figure that fillAllMoney and
    // submitWithdrawal use.
    mMoneyText.setText(String.format("%d≈%s元", AssetBalance.getOre(), MoneyFormatter.format(cash)));
    ore_rate.setText(AssetBalance.getOreRate());
    // The ‰ suffix marks this value as per mille.
    ore_percent.setText(AssetBalance.getOrePercent() + "‰");
  }

  public final void requestWechatAuth() {
    AssetBalance.authorizeWechat(getActivity(), new ResultCallback2<PlatformEntity>() {
      @Override
      public void onSuccess(int code, String message, PlatformEntity data) {
        // The openid and nickname from the auth result go to bindWechat, which registers them with
        // the server.
        String nickname = data.getInfo().getNickName();
        String openid = data.getOpenId();
        Logger.info("openid: " + openid);
        bindWechat(openid, nickname);
      }

      @Override
      public void onError(Throwable e) {
        showToast(e.getMessage());
      }
    });
  }

  public void initBindStatus() {
    LoginSp sp = LoginSp.getInstance();
    // A cached bind is shown without a request; only an unbound cache triggers loadCashBinding,
    // whose result is saved before redrawing.
    if (sp.isCashBind()) {
      refreshBindStatus();
    } else {
      showLoading();
      TaskApi.loadCashBinding(new ResultCallback2<CashBindBo>() {
        @Override
        public void onSuccess(int code, String message, CashBindBo data) {
          showContent();
          LoginSp.getInstance().saveCashBind(data);
          refreshBindStatus();
        }

        @Override public void onError(Throwable e) {
          showError();
        }
      });
    }
  }

  public final void bindWechat(String openid, String nickname) {
    showProgress();
    TaskApi.bindCashAccount(openid, nickname, new ResultCallback2<CashBindBo>() {
      @Override
      public void onSuccess(int code, String message, CashBindBo data) {
        dismissProgress();
        // Any non-zero isBind counts as bound and shows the returned name.
        if (data.getIsBind() != 0) {
          mWechatBindStatus.setText(data.getName());
        } else {
          mWechatBindStatus.setText("未绑定");
          showToast("绑定失败");
        }
      }

      @Override
      public void onError(Throwable e) {
        dismissProgress();
        showToast(e.getMessage());
      }
    });
  }

  public final void submitWithdrawal() {
    int cashOreMin = SystemConfigSp.getInstance().getCashOreMin();
    int cashOreMax = SystemConfigSp.getInstance().getCashOreMax();

    // The balance check comes before the amount is read. With less than the minimum available, a
    // dialog is shown instead of a toast. Its button opens MainActivity with tab page arguments 0
    // and 1, and 100 ms later it posts ShowPraiseGuideEvent.
    if (AssetBalance.getBalance() < cashOreMin) {
      final OreInsufficientDialog dialog = new OreInsufficientDialog(getActivity());
      dialog.setClickListener(new OreInsufficientDialog.OnDialogClickListener() {
        @Override
        public void onClick(View v) {
          MainActivity.launchWithTabPage(getActivity(), 0, 1);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              EventBusHelper.post(new ShowPraiseGuideEvent());
            }
          }, 100);
        }
      });
      dialog.show();
      return;
    }

    // Both bounds are inclusive. With a minimum of 100 and a maximum of 20000, an entry of 50
    // pennies is rejected as too small and 30000 as too large.
    final int moneyPenny = mMoneyEditText.getMoneyPenny();
    if (moneyPenny < cashOreMin) {
      showToast("单次提现不能小于" + MoneyFormatter.format(cashOreMin) + "元");
      return;
    }
    if (moneyPenny > cashOreMax) {
      showToast("单次提现不能大于" + MoneyFormatter.format(cashOreMax) + "元");
      return;
    }

    showProgress();
    // moneyPenny is final so the callback can pass the requested amount on to the confirmation
    // dialog.
    TaskApi.applyForTask(1, moneyPenny,
        new ResultCallback2<ApplyResultBo>() {
          @Override
          public void onSuccess(int code, String message, ApplyResultBo data) {
            dismissProgress();
            // Clearing the field afterwards also disables the withdraw button through the text
            // watcher set in onViewCreated.
            LoginSp.getInstance().saveAssets(data.getAccountInfo());
            updateAssetsInfo();
            mMoneyEditText.setText("");
            showWithdrawDialog(moneyPenny);
          }

          @Override
          public void onError(Throwable e) {
            dismissProgress();
            showToast(e.getMessage());
          }
        });
  }

  public final void showWithdrawDialog(int applyMoney) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
    builder.title("已申请提现");
    builder.content("提现金额：" + MoneyFormatter.format(applyMoney) + "元");
    builder.positiveText("知道了");
    builder.show();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initBindStatus();

    int oreMin = SystemConfigSp.getInstance().getCashOreMin();
    int oreMax = SystemConfigSp.getInstance().getCashOreMax();
    // Integer division drops fractions, so limits of 150 and 20000 pennies show as 1-200.
    String hint = String.format("输入提现金额(%d-%d)", oreMin / 100, oreMax / 100);
    mMoneyEditText.setHint(hint);

    updateAssetsInfo();

    // Only emptiness gates the button; range checks happen in submitWithdrawal.
    RxTextView.textChanges(mMoneyEditText)
        .subscribe(new SimpleSubscriber<CharSequence>() {
          @Override
          public void onNext(CharSequence charSequence) {
            mBtnWithdrawal.setEnabled(!TextUtils.isEmpty(charSequence));
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventAssetsChange(TaskAssetsChangeEvent event) {
    updateAssetsInfo();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A pager calls this whenever the page becomes visible, so assets are refreshed on each visit.
    // This call touches no views, so it needs no view to exist yet.
    if (isVisibleToUser) {
      TaskApi.refreshAssets();
    }
  }

  @OnClick({
      R.id.wechat_bind_layout,
      R.id.btn_withdrawal,
      R.id.integral_info_layout,
      R.id.ore_percent,
      R.id.apply_all,
  })
  public void onClick(View view) {
    // Each id here is also wired in the ViewBinding class, which routes all five clicks to this
    // method.
    switch (view.getId()) {
      case R.id.wechat_bind_layout:
        requestWechatAuth();
        break;
      case R.id.integral_info_layout:
        TaskBillingListActivity.start(getActivity(), false);
        break;
      case R.id.btn_withdrawal:
        submitWithdrawal();
        break;
      case R.id.apply_all:
        fillAllMoney();
        break;
      case R.id.ore_percent:
        BrowserActivity.launch(getActivity(), SystemConfigSp.getInstance().getOreRateUrl());
        break;
    }
  }
}
