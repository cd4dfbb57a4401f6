/*
 * A TextView that runs a resend-code countdown: startCountDown disables it, shows each value
 * emitted by CountDownObservable as seconds, and on completion shows the resend text and enables
 * it again. The subscription is kept so that a new countdown or detaching from the window cancels
 * the running one.
 */
package com.bramelix.yingsi.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.weitu666.weitu.R;

import rx.functions.Action0;
import unnamed.CountDownObservable;
import rx.Subscriber;
import rx.Subscription;

public class MobileCodeTextView extends AppCompatTextView {

    public Subscription mSubscribe;
    /**
     * Seconds used by the no-argument startCountDown.
     */
    public static final int DEFAULT_COUNT_DOWND_SECTION = 60;

    public MobileCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so no text updates arrive after the view leaves the window.
        unsubscribe();
    }

    private void unsubscribe() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
            mSubscribe = null;
        }
    }

    /**
     * 开始倒计时
     *
     */
    public void startCountDown() {
        // 60s计时
        startCountDown(DEFAULT_COUNT_DOWND_SECTION);
    }

    public void startCountDown(int countDownSection) {
        setEnabled(false);

        // Cancels any countdown still running, so only one subscription updates the text.
        unsubscribe();

        mSubscribe = CountDownObservable.create(countDownSection).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                setEnabled(false);
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                setText(R.string.mobile_code_resend);  // 重新发送
                setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onNext(Integer count) {
                // Each count gets an s suffix; 42 is shown as 42s.
                setText(String.format("%ds", count));
            }
        });
    }
}
