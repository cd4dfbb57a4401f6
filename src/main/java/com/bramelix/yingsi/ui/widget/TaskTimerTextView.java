/*
 * A task button label that shows either a countdown to the task's time or its claim state.
 * startTimer stores the TaskBo and, for button type 2, either shows the claim state at once or
 * starts a 500ms tick. Each tick calls showTimerText, which recomputes the text and enabled state
 * from the wall clock. setType picks the background and, for type 1, a pulsing scale animation.
 * Attach reapplies the type and restarts a stopped tick, and detach stops both.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.weitu666.weitu.R;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;
import rx.Observable;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import rx.Subscription;

public class TaskTimerTextView extends AppCompatTextView {

    public Subscription mSubscription;
    public ScaleAnimation mScaleAnimation;
    public TaskBo mTaskBo;
    /**
     * Two-digit zero padding for minutes and seconds, so 5 becomes 05.
     */
    public DecimalFormat mDecimalFormat = new DecimalFormat("00");
    public int mType;

    public TaskTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelTypeAnimation() {
        if (mScaleAnimation != null) {
            mScaleAnimation.cancel();
            mScaleAnimation = null;
            clearAnimation();
        }
    }

    private void doStartTimer() {
        Logger.log("doStartTimer");
        // Any earlier subscription is dropped first so only one tick updates this view.
        cancelTimer();
        // First tick fires immediately and then every 500ms, so the text is filled right after
        // starting.
        mSubscription = Observable.timer(0, 500, TimeUnit.MILLISECONDS)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long time) {
                        super.onNext(time);

                        Logger.log("timer...");
                        showTimerText();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger.log("timer...onCompleted");
                        setEnabled(true);
                        setText("领取");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.log("timer...onError: " + e.getMessage());
                    }
                });
    }

    private void showTimerText() {
        // Multiplying by 1000L turns the task time from seconds into milliseconds in long
        // arithmetic.
        final long timelineMillis = mTaskBo.getData().getTime() * 1000L;
        final long current = System.currentTimeMillis();
        String text;
        if (current >= timelineMillis) {
            // Once the time has passed, the label depends only on isDoGet: claimed shows a
            // disabled 已领取, otherwise an enabled 领取.
            if (mTaskBo.isDoGet) {
                setEnabled(false);
                text = "已领取";
            } else {
                setEnabled(true);
                text = "领取";
            }
        } else {
            setEnabled(false);
            // Remaining seconds are split into h:mm:ss, with the hour shown only when nonzero and
            // sub-second remainders dropped. For 3725s this gives minutes 62, hour 1, minutes 2
            // and seconds 5, so 1:02:05; for 125s it gives 02:05.
            long delta = timelineMillis - current;
            delta /= 1000;
            long miniute = delta / 60;
            long hour = miniute / 60;
            miniute = miniute % 60;
            long sec = delta % 60;
            text = mDecimalFormat.format(miniute) + ":" + mDecimalFormat.format(sec);
            if (hour > 0) {
                text = hour + ":" + text;
            }
        }
        setText(text);
    }

    public void cancelTimer() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.log("onAttachedToWindow type: " + mType);

        setType(mType);

        // A countdown that the detach stopped starts again. A rebind calls cancelTimer, which
        // drops it, so a recycled row never restarts an earlier item's countdown.
        if (mSubscription != null) {
            doStartTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        Logger.log("onDetachedFromWindow type: " + mType);

        cancelTypeAnimation();
    }

    /**
     * Cancels any running pulse first, so repeated calls never stack animations. Type 1 scales
     * between 1.0 and 1.1 about the centre, 800ms each way, reversing forever. Any other type
     * resets the scale and uses the plain background.
     */
    public void setType(int type) {
        this.mType = type;
        Logger.log("setType: " + type);
        cancelTypeAnimation();
        if (type == 1) {
            setBackgroundResource(R.drawable.task_task_invite_btn);
            mScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(800);
            mScaleAnimation.setRepeatCount(Animation.INFINITE);
            mScaleAnimation.setRepeatMode(Animation.REVERSE);
            startAnimation(mScaleAnimation);
        } else {
            setScaleX(1.0f);
            setScaleY(1.0f);
            setBackgroundResource(R.drawable.task_task_black_btn);
        }
    }

    public void startTimer(TaskBo taskBo) {
        this.mTaskBo = taskBo;
        // Only button type 2 is time-based; for it, the past-due case sets the label once without
        // a timer, matching showTimerText. Other types just stop any tick and leave the text as it
        // is.
        if (taskBo.getBtn().getType() == 2) {
            final long timelineMillis = taskBo.getData().getTime() * 1000L;
            final long current = System.currentTimeMillis();
            if (current >= timelineMillis) {
                String text;
                if (taskBo.isDoGet) {
                    setEnabled(false);
                    text = "已领取";
                } else {
                    setEnabled(true);
                    text = "领取";
                }
                setText(text);
            } else {
                doStartTimer();
            }
        } else {
            cancelTimer();
        }
    }
}
