/*
 * Lists the user's packs, each with its status, reward, cover image, participation counts, unread
 * badge and remaining-time text. One RxJava countdown subscription, started in the constructor and
 * replaceable through restartCountDown3, calls updateCountDownTexts on every emission. That method
 * rewrites the time and status of the rows now on screen directly through their view holders,
 * without rebinding them. When a running pack turns out to have stopped, its status is set to 2 in
 * the data and PackManager is notified once. The adapter needs the RecyclerView it is attached to,
 * and that view must use a LinearLayoutManager.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewEntity;
import com.bramelix.yingsi.core.bo.home.NoticeContentNumberDataEntity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;
import com.weitu666.weitu.R;

import java.util.List;

import rx.functions.Action0;
import unnamed.CountDownObservable;
import unnamed.GifLoader;
import unnamed.Logger;
import unnamed.PackManager;
import unnamed.ResourceUtils;
import rx.Subscriber;
import rx.Subscription;
import unnamed.ToastUtils;

/**
 * 我的微图
 */
public class NewsWeituAdapter extends BoxBaseQuickAdapter<NewsWeiTuReviewEntity> {
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Holds the only live countdown; startCountDown3 ends the previous one before replacing it.
     */
    public Subscription countDownSubscription;

    public NewsWeituAdapter(Activity activity, RecyclerView recyclerView, @Nullable List<NewsWeiTuReviewEntity> data) {
        super(R.layout.adapter_news_weitu_item_layout, data);
        this.recyclerView = recyclerView;
        this.activity = activity;
        // Counting starts as soon as the adapter exists, before any row is bound. 864000 is passed
        // straight to CountDownObservable.countDown.
        startCountDown3(864000);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsWeiTuReviewEntity item) {
        // 分割条目的分割线
        View stopLineView = helper.getView(R.id.stop_line_view);

        // Only an entry flagged isFirstStopPack shows the divider line, and the else branch resets
        // it on recycled rows.
        if (item.isFirstStopPack) {
            stopLineView.setVisibility(View.VISIBLE);
        } else {
            stopLineView.setVisibility(View.GONE);
        }

        // 结束状态
        TextView packStatusTextView = helper.getView(R.id.pack_status_text_view);

        // Status 1 shows the first title and every other status shows the second, the same rule
        // updateCountDownTexts applies.
        packStatusTextView.setText(item.getPackStatus() == 1 ? R.string.ys_pack_status_title_txt_1
                : R.string.ys_pack_status_title_txt_2);

        // 结束时间
        TextView packCountDownDateTextView = helper.getView(R.id.pack_count_down_text_view);

        // 总奖励
        TextView packGemNumberTextView = helper.getView(R.id.pack_gem_number_text_view);

        packGemNumberTextView.setText(item.getRMBMoneySymbolText());

        final ImageView weituLeftShadowImageView = helper.getView(R.id.weitu_left_shadow_image_view);

        // The normal shadow is reset on every bind, because a recycled row may still carry the
        // grey one that is set for deleted items below.
        weituLeftShadowImageView.setImageResource(R.drawable.bg_weitu_left_shadow);

        // 获取图
        final CustomImageView packMeOneImageView = helper.getView(R.id.pack_media_one_image_view);

        boolean weituDeleted = item.isCreateWeituDeleted();

        // A deleted cover shows a plain color and the grey shadow instead of loading an image. The
        // content text below likewise switches to the deleted message.
        if (weituDeleted) {
            packMeOneImageView.setImageResource(R.color.colorD0D0D0);

            weituLeftShadowImageView.setImageResource(R.drawable.bg_weitu_left_shadow_g);
        } else {
            // 判断是否是Gif图
            if (item.isGifFirst()) {
                GifLoader.load(packMeOneImageView, item.getFirstImageUrl()); // Gif加载
            } else {
                packMeOneImageView.load(item.getFirstImageUrl());
            }
        }

        // 日期
        TextView packDateTextView = helper.getView(R.id.pack_date_text_view);

        packDateTextView.setText(item.getYingSiMainParticipationDate());

        // 内容
        TextView packMediaOneContentTextView = helper.getView(R.id.pack_media_one_content_text_view);

        if (weituDeleted) {
            packMediaOneContentTextView.setText(R.string.ys_this_weitu_deleted_title_txt);
        } else {
            packMediaOneContentTextView.setText(item.getYingSiMainParticipationDataInfoText());
        }

        // -- 当前参与人数
        TextView currentJoinNumberTextView = helper.getView(R.id.current_join_number_text_view);
        LinearLayout currentJoinLayout = helper.getView(R.id.current_join_layout);

        currentJoinNumberTextView.setText(item.getJoinNumText());

        // -- 直接通过数量
        TextView weituAutoPassNumberTextView = helper.getView(R.id.weitu_auto_pass_numner_text_view);
        LinearLayout weiTuAutoPassLayout = helper.getView(R.id.weitu_auto_pass_layout);

        weituAutoPassNumberTextView.setText(item.getAutoAccessNumText());

        // -- 待审核数量
        TextView weiTuBeAuditNumberTextView = helper.getView(R.id.weitu_be_audit_number_text_view);
        LinearLayout weiTuBeAuditLayout = helper.getView(R.id.weitu_be_audit_layout);

        weiTuBeAuditNumberTextView.setText(item.getWaitReviewNumText());

        // --  待精选数量
        TextView chooseBestJoinNumberTextView = helper.getView(R.id.choose_best_join_number_text_view);
        LinearLayout chooseBestJoinLayout = helper.getView(R.id.choose_best_join_layout);

        chooseBestJoinNumberTextView.setText(item.getWaitBestNumText());

        final TextView seeButton = helper.getView(R.id.see_btn);

        final TextView giftBondValueView = helper.getView(R.id.gift_bond_value_view);

        // The badge appears only for a positive unread count, and the number is passed through
        // getMax99 for display.
        if (item.getUnReadNum() > 0) {
            giftBondValueView.setVisibility(View.VISIBLE);
            giftBondValueView.setText(NoticeContentNumberDataEntity.getMax99(item.getUnReadNum()));
        } else {
            giftBondValueView.setVisibility(View.GONE);
        }

        // Fills in the remaining time at bind so the row has text before the next countdown tick
        // refreshes it.
        packCountDownDateTextView.setText(item.getBalanceTimeText()); // 默认填入

        ((RCRelativeLayout) helper.getView(R.id.pack_media_one_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long cId = item.getCId();

                // A cId of zero or less is treated as deleted, and a toast is shown instead of
                // opening the details screen.
                if (cId > 0) {
                    YingSiDetailsActivity.launch(activity, cId, "", 0L);
                } else {
                    ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.ys_this_weitu_deleted_title_txt));
                }
            }
        });
    }

    /**
     * 更新列表里面的倒计时
     */
    public final void updateCountDownTexts() {
        // The cast requires a LinearLayoutManager or a subclass of it.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Only rows currently on screen are updated. Rows that are off screen get their time from
        // getBalanceTimeText when they are bound.
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();

        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);

            if (holder == null) {
                Logger.log("setCountDownDateText(): " + i + " view holder is null");
                continue;
            }

            if (!(holder instanceof BaseViewHolder)) {
                continue;
            }

            BaseViewHolder baseHolder = (BaseViewHolder) holder;

            TextView packCountDownTextView = baseHolder.getView(R.id.pack_count_down_text_view);

            // 结束状态
            TextView packStatusTextView = baseHolder.getView(R.id.pack_status_text_view);

            if (packCountDownTextView == null || packStatusTextView == null) {
                Logger.log("setCountDownDateText(): " + i + " packCountDownTextView is null");
                continue;
            }

            // The layout position i is used directly as the data index, so positions must match
            // mData indices one to one.
            NewsWeiTuReviewEntity entity = mData.get(i);

            String balanceTimeText = entity.getBalanceTimeText();

            packCountDownTextView.setText(balanceTimeText);

            boolean isStopThis = entity.isStopThis();

            // 检测pack状态是否正确
            if (entity.getPackStatus() == 1) {
                if (!isStopThis) {
                    packStatusTextView.setText(R.string.ys_pack_status_title_txt_1);

                    continue;
                } else {
                    // 关闭倒计时的Item
                    entity.setPackStatus(2);

                    Logger.log("setCountDownDateText() - isStopThis = " + isStopThis);

                    PackManager.getInstance().onPackStopped(entity.getCId());
                }
            }

            // Reached by every pack whose status is not 1, and by packs that were just switched to
            // 2.
            packStatusTextView.setText(R.string.ys_pack_status_title_txt_2);
        }

    }

    /**
     * 重新开始倒计时
     */
    public void restartCountDown3(int countDownTime) {
        // Only logs and delegates, so it replaces the countdown exactly as startCountDown3 does.
        Logger.log("restartCountDown() - countDownTime = " + countDownTime);

        startCountDown3(countDownTime);
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown3(int countDownTime) {
        // Unsubscribing the old countdown first stops two countdowns from updating the same rows
        // at once.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }

        countDownSubscription = CountDownObservable.countDown(countDownTime)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger.log("startCountDown() - 开始");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        // The emitted value is ignored, since only the tick matters. Each visible
                        // row is refreshed from its entity's own getBalanceTimeText.
                        updateCountDownTexts();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log("startCountDown() - 结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the subscription after it is logged, and the texts stop
                        // updating until startCountDown3 or restartCountDown3 is called again.
                        Logger.log("startCountDown() - 出现异常 - e = " + e);
                    }
                });
    }
}
