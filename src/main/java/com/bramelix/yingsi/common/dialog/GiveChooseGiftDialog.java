/*
 * Bottom sheet that lets the user spend a gem balance on gifts for a media item and top that
 * balance up through WeChat Pay. Gifts are fetched, split into pages of eight and shown in a
 * pager; picking one calls the give-gift API and subtracts the returned cost from the balance held
 * in mGem. A recharge panel lists WeChat-enabled price options, and choosing one creates an order
 * and opens WeChat. The resulting WeiXinPayEvent then triggers an order check and a balance
 * reload. The two panels swap with sliding animations, and mUnbinder doubles as the flag that
 * views are still bound.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.mine.GiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.PayPriceDataEntity;
import com.bramelix.yingsi.core.bo.mine.PayPriceItemEntity;
import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.pay.PayWxData;
import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;
import com.bramelix.yingsi.core.events.WeiXinPayEvent;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.jni.CertificationProvider;
import com.bramelix.yingsi.ui.adapters.mine.GiveChooseGiftAdapter;
import com.bramelix.yingsi.ui.adapters.mine.PayPriceGiftAdapter;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetBalance;
import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtils;
import unnamed.EventBusHelper;
import unnamed.CollectionUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.OrderApi;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import rx.Subscriber;
import unnamed.TaskApi;
import unnamed.ToastUtils;
import unnamed.WeiTuApi;

public class GiveChooseGiftDialog extends BaseBottomDialog {

    @BindView(R.id.gift_layout)
    public RelativeLayout giftLayout;
    @BindView(R.id.pay_price_layout)
    public RelativeLayout payPriceLayout;
    @BindView(R.id.gift_choose_layout)
    public RelativeLayout giftChooseLayout;
    @BindView(R.id.gift_pager_layout)
    public RelativeLayout giftPagerLayout;
    @BindView(R.id.share_where_title_view)
    public TextView shareWhereTitleView;
    @BindView(R.id.ys_recharge_btn)
    public TextView ysRechargeBtn;
    @BindView(R.id.ys_smart_tab_view)
    public SmartTabLayout ysSmartTabView;
    @BindView(R.id.gift_pager_view)
    public HackyViewPager giftPagerView;
    @BindView(R.id.price_recycler_view)
    public RecyclerView priceRecyclerView;

    @BindView(R.id.price_back_btn)
    public ImageView priceBackBtn;

    /**
     * Holds a copy of the last fetched gift list and is refilled in setGiftData.
     */
    public List<GiftItemEntity> mList;
    /**
     * Length in milliseconds of each panel slide; the incoming panel starts after half of it.
     */
    public long mDuration = 400;
    public Activity mActivity;
    public Unbinder mUnbinder;

    public PayPriceGiftAdapter mPayPriceGiftAdapter;
    public List<PayPriceItemEntity> mPayPriceList;
    /**
     * mPayEntity and mPayMoney are set once an order is created; the pay-result handler ignores
     * events while either is unset.
     */
    public PayEntity mPayEntity;
    public int mPayMoney;
    /**
     * Balance shown in the title: seeded from AssetBalance, lowered locally after each gift and
     * replaced by the server value in getAssets.
     */
    public long mGem;

    /**
     * These ids go unchanged into every give-gift request; they stay zero until setNeedData is
     * called.
     */
    public long cId, cmId, cjrId;
    public OnGiveGiftListener mOnGiveGiftListener;


    public GiveChooseGiftDialog(@NonNull Activity activity) {
        super(activity);
        // Registered here and unregistered in dismiss, so pay results are received only while the
        // dialog is open.
        EventBusHelper.register(this);

        // Removes the dimmed backdrop behind the sheet.
        getWindow().setDimAmount(0f);
        mActivity = activity;
        // Binding works here because the base constructor has already set the content layout, and
        // it must happen before initData, which uses the bound views.
        mUnbinder = ButterKnife.bind(this);
        mGem = AssetBalance.getBalance();
        initData();
    }

    /**
     * Asks the server for the status of the last WeChat order after the pay screen reports
     * success, then reloads the balance on both outcomes.
     */
    private void checkOrder() {
        // 如果付款成功，查询订单状态
        String orderCode = "";
        if (mPayEntity != null) {
            orderCode = mPayEntity.getBusOrderCode();
        }
        // The order code is encoded and then decrypted with the app request key to form the value
        // sent to the check API; if decryption throws, the empty checkCode is sent instead.
        String encodeCode = OrderApi.encodeOrderCode(orderCode);
        String checkCode = "";
        try {
            String key = CertificationProvider.getAppRequestKey();
            checkCode = CryptoUtils.decrypt(encodeCode, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadingDialog.show(mActivity, "检查订单状态");
        OrderApi.checkOrder(checkCode, new ResultCallback2<PayCheckOrderEntity>() {
            @Override
            public void onSuccess(int errCode, String errMsg, PayCheckOrderEntity result) {
                Logger.d("checkOrder: " + result);
                hideProgressDialog();

                // Reloads the balance whatever the outcome; only an unsuccessful payment adds a
                // toast.
                getAssets();
                if (!result.isPaySuccess()) {
                    ToastUtils.showToast("订单错误: " + result.getResult());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgressDialog();
                getAssets();
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    /**
     * Sends the chosen gift on the scheduler set from Schedulers3. A reply deducts the cost
     * locally, while an error goes to toastByThrowable, which may offer a recharge instead of a
     * toast.
     */
    private void doGiveGiftToMedia(final GiftItemEntity gift, final long giftId) {
        WeiTuApi.giveGift(cId, cmId, cjrId, giftId)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new Subscriber<GiveGiftDataEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastByThrowable(e);
                    }

                    @Override
                    public void onNext(GiveGiftDataEntity entity) {
                        resetGemData(gift, entity);
                    }
                });
    }

    /**
     * Remembers the order for the pay-result handler, then hands the signed order fields to the
     * WeChat SDK; if WeChat is not installed, only a toast is shown.
     */
    private void doWeiXinPay(PayEntity entity) {
        mPayEntity = entity;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, entity.getWxData().getAppid(), true);
        wxapi.registerApp(entity.getWxData().getAppid());
        if (wxapi.isWXAppInstalled()) {
            PayWxData data = entity.getWxData();
            if (data != null) {
                UserInfoSp.getInstance().setWeiXinAppId(data.getAppid());
            }

            PayReq req = null;
            try {
                req = new PayReq();
                req.appId = entity.getWxData().getAppid();
                req.partnerId = entity.getWxData().getPartnerid();
                req.prepayId = entity.getWxData().getPrepayid();
                req.nonceStr = entity.getWxData().getNoncestr();
                // PayReq takes the timestamp as a string, so the numeric value is converted.
                req.timeStamp = String.valueOf(entity.getWxData().getTimestamp());
                req.packageValue = entity.getWxData().getPackageX();
                req.sign = entity.getWxData().getSign();
                wxapi.sendReq(req);
                Logger.d("调起支付");
            } catch (Exception e) {
                Logger.d("调起支付失败 - e = " + e);
                ToastUtils.showToast("微信支付失败:" + e.getMessage());
            }
        } else {
            ToastUtils.showToast(AppUtils.getFormattedString(R.string.weixin_not_install));
        }
    }

    /**
     * Fetches the server balance, replaces mGem, redraws the label and saves the assets; a null
     * result leaves everything unchanged.
     */
    private void getAssets() {
        TaskApi.loadAssets(new ResponseCallback<TaskAssetsBo>() {
            @Override
            public void onSuccess(int code, String message, TaskAssetsBo result) {
                if (result != null) {
                    mGem = result.getGem();
                    setGemData();
                    LoginSp.getInstance().saveAssets(result);
                }
            }
        });
    }

    /**
     * Loads the gift catalogue; failures get only the default ResponseCallback handling.
     */
    private void getGiftList() {
        WeiTuApi.getGiftList(new ResponseCallback<GiftDataEntity>() {

            @Override
            public void onSuccess(int code, String message, GiftDataEntity result) {
                setGiftData(result);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Loads the recharge price options; failures get only the default ResponseCallback handling.
     */
    private void getPayPriceList() {
        WeiTuApi.getPayPrice(new ResponseCallback<PayPriceDataEntity>() {

            @Override
            public void onSuccess(int code, String message, PayPriceDataEntity result) {
                setPayPriceData(result);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void hideProgressDialog() {
        LoadingDialog.dismiss();
    }

    /**
     * Slides hideView left by its own width and hides it at the end. Halfway through (200 ms with
     * the default 400), showView starts entering from the right, so the two slides overlap.
     */
    private void hideViewLeft(final View hideView, final View showView) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, (float) -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only after the slide, because the animation moves the drawing but
                // does not change the view's visibility.
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(mDuration);
        hideView.startAnimation(animation);
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showViewLeft(showView);
            }
        }, mDuration / 2);
    }

    /**
     * Mirror of hideViewLeft: hideView exits to the right and showView enters from the left after
     * half the duration.
     */
    private void hideViewRight(final View hideView, final View showView) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(mDuration);
        hideView.startAnimation(animation);
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showViewRight(showView);
            }
        }, mDuration / 2);
    }

    /**
     * Sets up the three-column price grid backed by mPayPriceList, then starts both network loads
     * and draws the starting balance. The list must stay the same instance the adapter holds,
     * because setPayPriceData edits it in place.
     */
    private void initData() {
        mList = new ArrayList<>();

        priceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mPayPriceList = new ArrayList<>();
        mPayPriceGiftAdapter = new PayPriceGiftAdapter(mPayPriceList);
        priceRecyclerView.setAdapter(mPayPriceGiftAdapter);
        mPayPriceGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes mPayPriceList directly, the same list the adapter
                // displays.
                PayPriceItemEntity data = mPayPriceList.get(position);
                makePayOrderByWeiXin(data);
            }
        });
        setPayPriceFooterView();

        getGiftList();
        getPayPriceList();
        setGemData();
    }

    /**
     * Creates a WeChat order for the chosen price. mPayMoney is stored before the request so the
     * pay-result handler can tell that an order from this dialog is pending.
     */
    private void makePayOrderByWeiXin(PayPriceItemEntity data) {
        if (data == null) return;

        LoadingDialog.show(mActivity, R.string.ys_create_weixin_pay_order_txt);

        String key = data.getKey();
        mPayMoney = data.getPrice();

        OrderApi.createWeiXinOrder(key, mPayMoney, new ResponseCallback<PayEntity>() {
            @Override
            public void onSuccess(int code, String message, PayEntity entity) {
                hideProgressDialog();
                doWeiXinPay(entity);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                hideProgressDialog();
            }
        });
    }

    /**
     * Deducts the cost the server reports for the gift; for example, a balance of 100 and a cost
     * of 30 leaves 70, which is saved and shown, and the listener receives the 30.
     */
    private void resetGemData(GiftItemEntity gift, GiveGiftDataEntity giveResult) {
        if (giveResult == null) return;

        int giftGem = giveResult.getGiftVoucher();
        mGem -= giftGem;
        LoginSp.getInstance().setGem(mGem);
        setGemData();

        if (mOnGiveGiftListener != null) {
            mOnGiveGiftListener.onGiveGift(gift, giftGem);
        }
    }

    /**
     * Returns early once dismissed, since the views are released and this can run from late
     * network callbacks.
     */
    private void setGemData() {
        if (mUnbinder == null) return;
        shareWhereTitleView.setText(AppUtils.getFormattedString(R.string.ys_bond_gift_number_count_txt, mGem));
    }

    /**
     * Rebuilds the pager in pages of eight gifts. For example, 19 gifts give pages of 8, 8 and 3,
     * and the tab strip is shown only when there is more than one page.
     */
    private void setGiftData(GiftDataEntity result) {
        if (result == null || mUnbinder == null) return;

        List<GiftItemEntity> mItem = result.getList();
        mList.clear();
        if (mItem != null && mItem.size() > 0) {
            mList.addAll(mItem);
        }

        List<List<GiftItemEntity>> pages = CollectionUtils.partition(mItem, 8);
        GiftPagerAdapter mPagerAdapter = new GiftPagerAdapter(pages);
        giftPagerView.setAdapter(mPagerAdapter);
        ysSmartTabView.setViewPager(giftPagerView);
        ysSmartTabView.setVisibility(pages == null || pages.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps only WeChat-enabled prices: entries whose flag is not 1 are removed from the server
     * list in place, and the rest are copied into the adapter's list. Five entries with two
     * flagged 1 give two tiles; a null or empty list empties the grid.
     */
    private void setPayPriceData(PayPriceDataEntity entity) {
        if (entity == null) return;

        List<PayPriceItemEntity> items = entity.getList();
        mPayPriceList.clear();
        if (items != null && items.size() > 0) {
            Iterator<PayPriceItemEntity> it = items.iterator();
            while (it.hasNext()) {
                PayPriceItemEntity next = it.next();
                if (next.getIsWeChat() != 1) {
                    it.remove();
                }
            }
            mPayPriceList.addAll(items);
        }

        // The adapter is notified even when nothing was added, so stale entries disappear.
        mPayPriceGiftAdapter.notifyDataSetChanged();
    }

    /**
     * The inflated view is attached as the adapter's footer, below the price tiles.
     */
    private void setPayPriceFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_view_dialog_pay_price_layout, null);
        mPayPriceGiftAdapter.setFooterView(view);
    }

    /**
     * Shown when giving fails for lack of balance; the positive button switches to the recharge
     * panel.
     */
    private void showPriceNotEnoughTipsDialog() {
        ConfirmDialog confirmDialog2 = new ConfirmDialog(mActivity);
        confirmDialog2.setMessage(R.string.ys_balance_not_enough_dialog_message_txt);
        confirmDialog2.setNegativeText(R.string.cancel);
        confirmDialog2.setPositiveText(R.string.ys_recharge_btn_txt);
        confirmDialog2.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                showPayPriceLayout();
                return false;
            }
        });
        confirmDialog2.show();
    }

    /**
     * Enters from one width to the right. Visibility is set right after the animation starts, so
     * the view is drawn during the slide.
     */
    private void showViewLeft(View showView) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(mDuration);
        showView.startAnimation(animation);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Enters from one width to the left, the reverse of showViewLeft.
     */
    private void showViewRight(final View showView) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(mDuration);
        showView.startAnimation(animation);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a give-gift failure into user feedback. A server result with code 200401 opens the
     * recharge prompt instead of a toast, other server results show their own message, and
     * anything else shows the network error text.
     */
    private void toastByThrowable(Throwable e) {
        String msg;
        if (e instanceof HttpCommonException) {
            HttpResult result = ((HttpCommonException) e).getResult();
            if (result != null) {
                int errCode = result.getErrcode();
                //利钻不足
                if (errCode == 200401) {
                    showPriceNotEnoughTipsDialog();
                    return;
                }

                msg = result.getErrmsg();
            } else {
                msg = AppUtils.getFormattedString(R.string.net_work_error);
            }
        } else {
            msg = AppUtils.getFormattedString(R.string.net_work_error);
        }
        ToastUtils.showToast(msg);
    }

    /**
     * Refreshes the shared assets, stops pay events and releases the view bindings. Nulling
     * mUnbinder marks the dialog as dismissed for setGemData and setGiftData and keeps a second
     * dismiss from unbinding again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        TaskApi.refreshAssets();

        EventBusHelper.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Called from the base constructor, so it returns only a constant layout id.
     */
    @Override
    public int getContentLayout() {
        return R.layout.dialog_give_choose_gift_layout;
    }

    /**
     * Handles the WeChat pay result on the main thread, but only when this dialog created an order
     * with a positive amount. Type 1 starts checkOrder, type 0 shows the cancel message and any
     * other type shows the failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXinPayEvent event) {
        Logger.d("WeiXinPayEvent: " + event.getType());
        if (mPayEntity == null) return;
        if (mPayMoney <= 0) return;

        int type = event.getType();
        if (type == 1) {
            Logger.d("充值宝石成功");
            checkOrder();
        } else {
            String msg;
            if (type == 0) {
                msg = AppUtils.getFormattedString(R.string.ys_weixin_pay_cancel_toast_txt);
            } else {
                msg = AppUtils.getFormattedString(R.string.ys_weixin_pay_fail_toast_txt);
            }
            ToastUtils.showToast(msg);
        }
    }

    /**
     * The recharge button opens the price panel, and the back arrow in that panel returns to the
     * gifts.
     */
    @OnClick({R.id.price_back_btn, R.id.ys_recharge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ys_recharge_btn:
                showPayPriceLayout();
                break;
            case R.id.price_back_btn:
                showChooseGiftLayout();
                break;
        }
    }

    /**
     * Must be called before a gift is chosen; the three ids are sent as they are with each
     * give-gift request.
     */
    public void setNeedData(long cId, long cmId, long cjrId) {
        this.cId = cId;
        this.cmId = cmId;
        this.cjrId = cjrId;
    }

    public void setOnGiveGiftListener(OnGiveGiftListener listener) {
        mOnGiveGiftListener = listener;
    }

    /**
     * The price grid and its header leave to the right while the gift pager and its header come in
     * from the left, both pairs moving together.
     */
    public void showChooseGiftLayout() {
        hideViewRight(priceRecyclerView, giftPagerLayout);
        hideViewRight(payPriceLayout, giftChooseLayout);
    }

    /**
     * Reverse of showChooseGiftLayout: the gift views leave to the left and the price views enter
     * from the right.
     */
    public void showPayPriceLayout() {
        hideViewLeft(giftPagerLayout, priceRecyclerView);
        hideViewLeft(giftChooseLayout, payPriceLayout);
    }

    /**
     * Notified after each successful gift, with the cost already deducted from mGem.
     */
    public interface OnGiveGiftListener {
        void onGiveGift(GiftItemEntity entity, int giftGem);
    }

    /**
     * Builds one gift page per pager item from the partitioned list.
     */
    public class GiftPagerAdapter extends PagerAdapter {
        public List<List<GiftItemEntity>> pages;

        public GiftPagerAdapter(List<List<GiftItemEntity>> partition) {
            pages = partition;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new four-column grid, so a full page of eight gifts fills two rows.
            RecyclerView pageView = new RecyclerView(getContext());
            pageView.setLayoutParams(new ViewPager.LayoutParams());
            container.addView(pageView);

            //设置 布局管理器
            pageView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            GiveChooseGiftAdapter mAdapter = new GiveChooseGiftAdapter(mActivity, pages.get(position), pageView);
            pageView.setAdapter(mAdapter);
            // Selecting a gift on any page sends it immediately.
            mAdapter.setGiftSelectedListener(new GiveChooseGiftAdapter.OnGiftSelectedListener() {
                @Override
                public void onGiftSelected(GiftItemEntity item, long giftId) {
                    doGiveGiftToMedia(item, giftId);
                }
            });
            return pageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
