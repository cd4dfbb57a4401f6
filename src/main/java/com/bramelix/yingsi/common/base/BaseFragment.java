/*
 * Reports page start and end to two analytics libraries (Baidu StatService and Umeng
 * MobclickAgent) under the concrete subclass's simple name. It also gives subclasses toast,
 * loading-dialog and subscription-cleanup helpers. Reporting is driven from two sides: onResume
 * and onPause report only when the user-visible hint is set, while setUserVisibleHint reports only
 * once onCreate has run and the fragment is resumed, so each start is paired with one end.
 */
package com.bramelix.yingsi.common.base;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.ToastUtils;

public class BaseFragment extends RxFragment {

    private CompositeSubscription subscription;
    /**
     * Set in onCreate. A pager adapter can call setUserVisibleHint before that, and this flag
     * keeps such early calls from reporting.
     */
    private boolean created = false;

    private void startPageStatistics() {
        Logger.log("umengPageStart: " + getClass().getSimpleName());
        StatService.onPageStart(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    private void endPageStatistics() {
        Logger.log("umengPageEnd: " + getClass().getSimpleName());
        StatService.onPageEnd(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showLoading() {
        DialogUtils.showLoading(getActivity());
    }

    public void showLoading(String msg){
        DialogUtils.showLoading(getActivity(), msg);
    }

    /**
     * Unsubscribes everything held, then drops the container so a repeated call does nothing. It
     * is protected, so subclasses can also call it outside onDestroyView.
     */
    protected void clearSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription.clear();
            subscription = null;
        }
    }

    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so subscriptions are cancelled while the view still exists.
        clearSubscription();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            endPageStatistics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            startPageStatistics();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("setUserVisibleHint: " + isVisibleToUser + ", " + getClass().getSimpleName());
        // A pager page is reported while it is both resumed and the visible page: onResume and
        // onPause report only the visible page, and a visibility change only a resumed one.
        if (created && isResumed()) {
            if (isVisibleToUser) {
                startPageStatistics();
            } else {
                endPageStatistics();
            }
        }
    }
}
