/*
 * Base for tabs hosted by a TabQuestionAnswerFragment. Subclasses supply an empty-view title and
 * retry behaviour, and the unread and total counts come from the parent set through
 * setNewsFragment.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.bramelix.yingsi.common.base.BaseLayoutFragment;

public abstract class BaseNewsFragment extends BaseLayoutFragment {

	/**
	 * 当前fragment的选择状态
	 */
	public boolean selected;

	public TabQuestionAnswerFragment newsFragment;

	public BaseNewsFragment setNewsFragment(TabQuestionAnswerFragment newsFragment) {
		this.newsFragment = newsFragment;
		return this;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With the default of -1 no empty-view layout is set; only a positive resource id is
		// applied.
		if (getTitleResId() > 0) {
			setEmptyViewLayout(getTitleResId());
		}
		// Taps on the empty view and on the error view both go to onRetry.
		setEmptyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetry();
			}
		});
		setErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetry();
			}
		});

	}

	public int getTitleResId() {
		return -1;
	}

	public void onRetry() {

	}

	/**
	 * 当前fragment的选择状态改变回调
	 */
	public void onSelectedChanged(boolean selected) {

	}


	public void onFirstShow() {

	}

	public void onRefresh() {

	}

	public int getUnreadCount() {
		// Both counts are 0 until a parent has been set.
		return newsFragment == null ? 0 : newsFragment.getUnreadCount();
	}

	public int getTotalCount() {
		return newsFragment == null ? 0 : newsFragment.getTotalCount();
	}
}
