/*
 * Shows the gem balance and a three-column grid of recharge options, keeping only those flagged
 * for WeChat. A RechargeClickEvent leads to startPay, which creates an order, keeps the returned
 * PayEntity and launches WeChat Pay from the top activity. A successful WeiXinPayEvent triggers
 * checkOrderStatus, which encrypts the order check code, asks the server for the order result and
 * refreshes assets. The gem label is refilled on each TaskAssetsChangeEvent.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.wallet.RechargeEntity;
import com.bramelix.yingsi.core.bo.wallet.RechargeList;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.wallet.RechargeClickEvent;
import com.bramelix.yingsi.jni.CertificationProvider;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker2;
import unnamed.AssetBalance;
import unnamed.DensityUtils;
import unnamed.GridSpacingDecoration2;
import unnamed.Logger;
import unnamed.OrderApi;
import unnamed.PayEncryptUtils;
import unnamed.RechargeAdapter;
import unnamed.ResultCallback2;
import unnamed.TaskApi;
import unnamed.ToastUtils;
import unnamed.WeChatPayHelper;

/**
 * 充值列表
 */
public class RechargeActivity extends BaseLayoutActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;
    @BindView(R.id.gem) public TextView mGemText;

    public RechargeAdapter adapter;

    /**
     * Set by the createOrder callback, null included. While it is null, WeiXinPayEvent handling
     * does nothing, and checkOrderStatus reads its business order code.
     */
    public PayEntity payEntity;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_recharge;
    }

    /**
     * Builds the check code from the stored order, encrypts it with the app request key and sends
     * it. If encryption throws, the stack trace is printed, encode keeps its initial value and the
     * request is still sent.
     */
    public final void checkOrderStatus() {

        String orderCode = OrderApi.buildCheckOrderCode(this.payEntity.getBusOrderCode());

        String encode = "";
        try {
            encode = PayEncryptUtils.encrypt(
                    orderCode,
                    CertificationProvider.getAppRequestKey()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoadingMessage("检查订单状态...");
        // Both outcomes dismiss the progress message and refresh assets through
        // cancelPendingOrder. On success the toast depends on isPaySuccess; otherwise it shows the
        // order's result text.
        OrderApi.checkOrder(encode, new ResultCallback2<PayCheckOrderEntity>() {
            @Override
            public void onFailure(Throwable throwable) {
                dismissProgress();
                cancelPendingOrder();
                showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable PayCheckOrderEntity data) {
                Logger.log("checkOrder: " + data);
                dismissProgress();
                cancelPendingOrder();

                if (data.isPaySuccess()) {
                    ToastUtils.show("充值成功");
                } else {
                    showToast("订单错误: " + data.getResult());
                }
            }
        });
    }

    public final void initView() {

        // Read straight from AssetBalance; later changes arrive through TaskAssetsChangeEvent.
        mGemText.setText(String.valueOf(AssetBalance.getGem()));

        adapter = new RechargeAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);

        int padding = DensityUtils.dp2px(this, 20.0F);
        SparseArray<GridSpacingDecoration2.ItemSpacing> typeArray = new SparseArray<>();
        GridSpacingDecoration2.ItemSpacing itemSpacing = new GridSpacingDecoration2.ItemSpacing(padding, padding, false, false);
        typeArray.put(adapter.getItemTypeOf(new RechargeEntity()), itemSpacing);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration2(typeArray));

        // Unlike the exchange screen, this loader does not show the loading state itself, so both
        // the retry and the first load set it before calling it.
        setErrorClickListener(v -> {
            showLoadingState();
            loadRechargeList();
        });

        showLoadingState();
        loadRechargeList();
    }

    public final void loadRechargeList() {

        OrderApi.loadRechargeList(new ResultCallback2<RechargeList>() {
            @Override
            public void onFailure(@Nullable Throwable t) {
                showErrorState();
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable RechargeList data) {
                // Keeps only entries whose getIsWeChat() is 1; a list flagged 1, 0, 1 yields two
                // grid items. The adapter's items are replaced even when none pass the filter.
                List<RechargeEntity> list = data.getList();

                Items items = new Items();
                for (RechargeEntity e: list) {
                    if (e.getIsWeChat() == 1) {
                        items.add(e);
                    }
                }

                adapter.setItems(items);
                showContent();
            }
        });

    }

    /**
     * Only asks TaskApi to refresh the assets; it changes nothing about the order or payEntity.
     */
    public final void cancelPendingOrder() {
        // 刷新余额
        TaskApi.refreshAssets();
    }


    /**
     * The top activity is captured before the request, and WeChat Pay is launched from it later.
     * If there is none, the method returns without creating an order. The order uses the entity's
     * key and price.
     */
    public final void startPay(RechargeEntity entity) {
        Activity topActivity = ActivityTracker2.getTopActivity();
        if (topActivity == null) {
            return;
        }

        showLoadingMessage("正在生成订单...");
        OrderApi.createOrder(entity.getKey(),
                entity.getPrice(),
                new ResultCallback2<PayEntity>() {

            @Override
            public void onFailure(Throwable throwable) {
                dismissProgress();
                ToastUtils.show(throwable.getMessage());
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable PayEntity data) {
                dismissProgress();
                // The field is assigned before the null check, so a null response also clears any
                // earlier order and later pay events are ignored.
                RechargeActivity.this.payEntity = data;
                if (payEntity == null) {
                    return;
                }

                WeChatPayHelper.launchWeChatPay(topActivity, data);
            }
        });



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBlueToolbar();
        // Removes the toolbar's bottom divider on this screen only.
        getToolbar().setDrawBottomLine(false);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
        Logger.log("WeiXinPayEvent: " + event.getType());

        // Pay events that arrive with no order created from this screen are ignored.
        if (payEntity == null) {
            return;
        }

        // 微信支付成功
        if (event.isPaySuccess()) {

            Logger.log("pay success");
            // The assets are refreshed right away here and again when the order check returns.
            checkOrderStatus();

            cancelPendingOrder();

        } else {
            // A cancellation and a failure get different messages.
            showToast(event.isPayCancel() ? "微信支付取消" : "微信支付失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent event) {
        // Keeps the gem label in step with AssetBalance after an asset refresh.
        mGemText.setText(String.valueOf(AssetBalance.getGem()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeClickEvent event) {
        startPay(event.item);
    }

}
