/*
 * Shows the user's current and total gold and a three-column grid of exchange items fetched
 * through TaskApi. When a GoldExchangeClickEvent arrives, a confirm dialog opens. Confirming runs
 * exchange, which requests the exchange for that item's verId, saves the returned account info to
 * LoginSp and posts a GoldConfChangeEvent with the voucher info. The balance labels are refilled
 * from AssetBalance on creation and on each TaskAssetsChangeEvent. initView builds the adapter
 * before it starts the first load, so the load callback always has an adapter to fill.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.wallet.ExchangeEntity;
import com.bramelix.yingsi.core.bo.wallet.ExchangeList;
import com.bramelix.yingsi.core.bo.wallet.ExchangeResultEntity;
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.events.wallet.GoldConfChangeEvent;
import com.bramelix.yingsi.core.events.wallet.GoldExchangeClickEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.account.BondRankingListDetailsActivity;
import com.weitu666.weitu.R;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.ExchangeAdapter;
import unnamed.GridSpacingDecoration2;
import unnamed.ResultCallback2;
import unnamed.TaskApi;

/**
 * 金币兑换
 */
public class GoldExchangeActivity extends BaseLayoutActivity {

    /**
     * Launches with a plain intent and no extras, so the screen needs no input from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoldExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled by the GoldExchangeActivity_ViewBinding constructor and set back to null by its
     * unbind.
     */
    @BindView(R.id.recycler_view) public CustomRecyclerView mRecyclerView;
    @BindView(R.id.total_gold) public TextView mTotalGoldText;
    @BindView(R.id.cur_gold) public TextView mCurGoldText;

    /**
     * Created in initView; loadExchangeList writes into it, so the first load is started only
     * after it exists.
     */
    public ExchangeAdapter adapter;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_gold_exchange;
    }

    /**
     * Reads both values from AssetBalance on every call rather than caching them, and shows them
     * as plain decimal text, so a balance of 1500 appears as "1500".
     */
    public final void updateGold() {
        long gold = AssetBalance.getCurrentGold();
        long totalGold = AssetBalance.getTotalGold();

        mTotalGoldText.setText(String.valueOf(totalGold));

        mCurGoldText.setText(String.valueOf(gold));
    }

    public final void initView() {
        adapter = new ExchangeAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);

        int padding = DensityUtils.dp2px(this, 20.0F);
        SparseArray<GridSpacingDecoration2.ItemSpacing> typeArray = new SparseArray<>();
        GridSpacingDecoration2.ItemSpacing itemSpacing = new GridSpacingDecoration2.ItemSpacing(padding, padding, false, false);
        // The spacing table is keyed by view type, and a throwaway ExchangeEntity is built only to
        // ask the adapter which type that class maps to; item types with no entry here get no
        // spacing from this decoration.
        typeArray.put(adapter.getItemTypeOf(new ExchangeEntity()), itemSpacing);

        mRecyclerView.addItemDecoration(new GridSpacingDecoration2(typeArray));

        // The retry only needs to call the loader, because loadExchangeList shows the loading
        // state itself.
        setErrorClickListener(v -> loadExchangeList());

        updateGold();

        loadExchangeList();
    }

    /**
     * Switches to the loading state, then to the error state on failure or to content on success.
     */
    public final void loadExchangeList() {
        showLoadingState();
        TaskApi.loadExchangeList(new ResultCallback2<ExchangeList>() {
            @Override
            public void onFailure(Throwable throwable) {
                showErrorState();
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable ExchangeList data) {
                showContent();

                // A null payload is swapped for an empty ExchangeList so that getList can be
                // called without a null check.
                if (data == null) {
                    data = new ExchangeList();
                }
                List<ExchangeEntity> list = data.getList();

                // An empty or missing list leaves the adapter's current items in place instead of
                // clearing them.
                if (!CollectionUtils.isEmpty(list)) {
                    adapter.setItems(new Items(list));
                }
            }
        });
    }

    /**
     * Shows a progress message while the request runs, and both outcomes dismiss it. On success
     * the success toast is shown even when data is null. Only a non-null result updates the stored
     * assets and notifies subscribers such as MyGoldActivity. The gold labels on this screen
     * change only when a TaskAssetsChangeEvent later arrives.
     */
    public final void exchange(GoldExchangeClickEvent event) {
        showLoadingMessage(getString(R.string.doing_gold_exchange));
        TaskApi.fetchExchangeResult(event.item.getVerId(), new ResultCallback2<ExchangeResultEntity>() {
            @Override
            public void onFailure(Throwable throwable) {
                dismissProgress();
                showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int errCode, String errMsg, @Nullable ExchangeResultEntity data) {
                dismissProgress();
                showToastRes(R.string.gold_exchange_success);

                if (data != null) {
                    LoginSp.getInstance().saveAssets(data.getAccountInfo());
                    EventBusHelper.post(new GoldConfChangeEvent(data.getVoucherInfo()));
                }
            }
        });
    }


    /**
     * Opens the ranking details for the uid currently held in UserInfoSp.
     */
    @OnClick(R.id.gold_rank)
    public void onClickGoldRank() {
        BondRankingListDetailsActivity.launch(this, UserInfoSp.getInstance().getUid());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Toolbar setup comes before initView, and initView then fills the bound views and starts
        // the first load.
        setupBlueToolbar();

        initView();
    }

    /**
     * EventBus calls this on the main thread, so the label text can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskAssetsChangeEvent event) {
        updateGold();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldExchangeClickEvent event) {
        // A new dialog is built for each click event, with an empty title and a prompt asking the
        // user to confirm the exchange.
        ConfirmDialog dialog2 = new ConfirmDialog(this);
        dialog2.setTitle("");
        dialog2.setMessage("确定要兑换？");
        dialog2.setPositiveButton(R.string.ok);
        dialog2.setNegativeButton(R.string.cancel);
        dialog2.setOnConfirmListener(new ConfirmCallback() {

            @Override
            public boolean onConfirm() {
                // Passes the same click event on, so exchange reads the item's verId from it.
                exchange(event);
                return false;
            }
        });

        dialog2.show();
    }

}
