/*
 * Quick-adapter list of questions, each row showing avatar, time, text, a coloured money prefix
 * and a round progress bar of time elapsed between the question's first and expire times. The
 * constructor starts an Rx countdown, and every tick calls updateVisibleProgress. That method
 * refreshes the bars of visible rows and collects expired questions; removeItems then drops them,
 * redraws the list and notifies the CountDownListener. Ticks continue until the countdown
 * completes or fails, or stopCountDown2 cancels it.
 */
package com.bramelix.yingsi.ui.activitys.home.adapter.found;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.question.WdQuestionEntity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.RoundProgressBar;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.CountDownObservable;
import unnamed.SpanBuilder;
import unnamed.TimeFormatter;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class WdQuestionListAdapter extends BoxBaseQuickAdapter<WdQuestionEntity> {
    /**
     * Static and mutable, so a change affects every adapter created afterwards; the product,
     * 8,640,000, goes as is to CountDownObservable.countdown.
     */
    public static int countDownDuration = 24 * 60 * 60 * 100;
    public Activity activity;
    /**
     * Must use a LinearLayoutManager, because updateVisibleProgress casts the manager and would
     * throw otherwise.
     */
    public RecyclerView recyclerView;

    public boolean hasHeader;

    /**
     * At most one subscription is live: startCountDown2 cancels the previous one before storing
     * the new one.
     */
    public Subscription countDownSubscription;

    //<editor-fold desc="问答数据和列表数据更新">

    public interface CountDownListener {
        /**
         * Called whenever removeItems receives a non-empty list, even if none of those entries
         * were still in the data.
         */
        void onItemsRemoved();
    }

    public CountDownListener listener;

    public void setListener(CountDownListener l) {
        listener = l;
    }

    public WdQuestionListAdapter(Activity a, RecyclerView rv, @Nullable List<WdQuestionEntity> data) {
        super(R.layout.adapter_wd_question_list_layout, data);
        activity = a;
        recyclerView = rv;

        startCountDown2(countDownDuration);
    }

    @Override
    public void convert(BaseViewHolder helper, final WdQuestionEntity entity) {
        // convert tags the bar with qtrId before updateProgress reads the tag back, so the tag
        // always names the question last bound to this view.
        RoundProgressBar roundProgressBar = helper.getView(R.id.round_progress_bar);

        //<editor-fold desc="设置进度条">
        roundProgressBar.setTag(entity.getQtrId());
        //</editor-fold>

        //<editor-fold desc="填充用户头像、问答时间、问答内容和以及现金红包">
        CustomImageView customImageView = helper.getView(R.id.user_avatar_image_view);
        customImageView.loadCircle(entity.getShowAvatar(), R.drawable.default_user, R.drawable.default_user);
        customImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), entity.getUserInfo());
            }
        });

        helper.setText(R.id.date_text_view, TimeFormatter.formatTime(entity.getFirstTime()));
        helper.setText(R.id.wd_requestion_text_view, entity.getText());

        TextView wdQuestionSourceTextView = helper.getView(R.id.wd_question_source_text_view);
        // The money text comes first and is coloured through SpanBuilder; the source text that
        // follows is not coloured here.
        String totalText = entity.getMoneyText() + entity.getQuestionSourceText();
        SpanBuilder spanBuilder = new SpanBuilder(totalText);
        spanBuilder.setForegroundColor(R.color.color2B5BBB, entity.getMoneyText());
        wdQuestionSourceTextView.setText(spanBuilder.getBuilder());
        //</editor-fold>

        // 填充当前问题进度信息
        updateProgress(helper, entity);
    }

    //</editor-fold>

    public final void removeItems(List<WdQuestionEntity> deleteList) {
        // Null or empty input returns before any notify or listener call.
        if (deleteList == null || deleteList.size() == 0) {
            return;
        }
        // Removal matches by equals, and the whole list is redrawn because removed rows need not
        // be adjacent.
        mData.removeAll(deleteList);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemsRemoved();
        }
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public final Activity getActivity() {
        return activity;
    }

    //<editor-fold desc="更新当前问题进度信息">

    public final void updateProgress(BaseViewHolder baseViewHolder, WdQuestionEntity entity) {
        RoundProgressBar view = baseViewHolder.getView(R.id.round_progress_bar);
        // A null tag throws on unboxing. A tag different from qtrId means the view now shows
        // another question, so nothing is updated.
        long mTag = (Long) view.getTag();
        Logger.debug("mTag = " + mTag + ", mQtrId = " + entity.getQtrId());
        if (entity.getQtrId() != mTag) {
            // Item视图被复用了，将不往下执行进度条的相应操作了
            return;
        }
        long firstTime = entity.getFirstTime();
        long expireTime = entity.getExpireTime();
        long currentTime = entity.getCurrentTime();
        // Both values are measured from the first time: first 1000, expire 5000 and current 3000
        // give max 4000 and progress 2000, a half-full bar. Progress is not clamped, so a current
        // time past expiry exceeds max.
        long max = expireTime - firstTime;
        long progress = currentTime - firstTime;

        // 设置当前进度和最大进度
        view.setMax(max);
        view.setProgress(progress);
        Logger.verbose("mMax = " + max + ", mProgress = " + progress);
    }

    public final void updateVisibleProgress() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // Either position is NO_POSITION when no row is laid out, for instance when the list is
        // empty.
        if (RecyclerView.NO_POSITION == firstVisibleItemPosition ||
                RecyclerView.NO_POSITION == lastVisibleItemPosition) {
            Logger.verbose("setCurrentProgress(): NO_POSITION = -1");

            return;
        }

        // Expired entries are only collected during the loop and removed after it, so mData keeps
        // its indexes while the visible range is walked.
        List<WdQuestionEntity> deleteList = new ArrayList<>();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; ++i) {
            Logger.verbose("where(0)");
            int position = i;
            if (hasHeader) { // 存在HeadViewer，需要+1
                position++;
            }
            // Null for rows not laid out at that position; such rows are neither updated nor
            // checked for expiry.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder == null) {
                Logger.verbose("setCurrentProgress(): " + position + " view holder is null");

                continue;
            }

            Logger.verbose("where(1)");
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }

            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            Logger.verbose("where(2)");

            RoundProgressBar roundProgressBar = baseViewHolder.getView(R.id.round_progress_bar);
            if (roundProgressBar == null) {
                Logger.verbose("setCurrentProgress(): " + i + " roundProgressBar is null");

                continue;
            }

            Logger.verbose("where(3)");
            WdQuestionEntity entity = mData.get(i);
            updateProgress(baseViewHolder, entity);

            Logger.verbose("where(4)");
            // An entry counts as expired once its stored current time reaches the expire time,
            // equality included; nothing in this adapter advances that current time.
            if (entity.getCurrentTime() >= entity.getExpireTime()) {
                Logger.verbose("问答时间过期，需要移除Item");

                //移除Item
                deleteList.add(entity);
            }
        }

        // 执行删除操作
        removeItems(deleteList);
    }

    //</editor-fold>

    //<editor-fold desc="倒计时相关的几个方法">

    public void stopCountDown2() {
        Logger.verbose("stopCountDown() - 停止倒计时");

        cancelCountDown();
    }

    public void restartCountDown2(int countDownTime) {
        Logger.verbose("restartCountDown() - countDownTime = " + countDownTime);
        // 重新开始倒计时
        startCountDown2(countDownTime);
    }

    public final void cancelCountDown() {
        // The reference is nulled only while the subscription is still active; a finished
        // subscription stays referenced until the next start.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
            countDownSubscription = null;
        }
    }

    /**
     * Emitted values are ignored and only trigger updateVisibleProgress, which touches views and
     * notifies the adapter, so CountDownObservable must deliver on the main thread.
     */
    public final void startCountDown2(final int countDownTime) {
        cancelCountDown();

        // 启动倒计时工作
        countDownSubscription = CountDownObservable.countdown(countDownTime)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        Logger.verbose("startCountDown() - 开始");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        updateVisibleProgress();
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("startCountDown() - 结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the subscription; it is only logged, and the countdown
                        // stays stopped until startCountDown2 or restartCountDown2 runs again.
                        Logger.verbose("startCountDown() - 出现异常 - e = " + e);
                    }
                });
    }

    //</editor-fold>
}
