/*
 * Base for pages hosted by a NewsYingSiFragment, holding their shown, load-on-show and
 * needs-refresh flags, with empty hooks for selection, showing, loading and retry. The parent is
 * linked through setNewsFragment, and refreshing and the news count are passed on to it.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.bramelix.yingsi.common.base.BaseLayoutFragment;

public abstract class BaseNewsYsFragment extends BaseLayoutFragment {

	/**
	 * 当前fragment页面是否显示
	 */
	public boolean shown;
	/**
	 * fragment获取数据的时候是否延迟到界面显示时再加载
	 */
	private boolean loadOnShow;
	/**
	 * 当前fragment是否需要刷新
	 */
	private boolean needRefresh;

	public NewsYingSiFragment newsFragment;

	public BaseNewsYsFragment setNewsFragment(NewsYingSiFragment newsFragment) {
		this.newsFragment = newsFragment;
		return this;
	}

	/**
	 * 设置fragment获取数据的时候是否延迟到界面显示时再加载
	 */
	public void setLoadOnShow(boolean loadOnShow) {
		this.loadOnShow = loadOnShow;
	}

	/**
	 * 设置当前fragment是否需要刷新
	 */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	/**
	 * 当前fragment标题改变回调
	 */
	public void onTitleSet(String title) {

	}

	/**
	 * 当前fragment的选择状态改变回调
	 */
	public void onSelectedChanged(boolean selected) {

	}

	public void onPageShow() {

	}

	/**
	 * 空数据或错误页点击重试的回调
	 */
	public void onRetry() {

	}

	public void onLoadStart() {

	}

	public void onLoadEnd() {

	}

	public void onRefreshFinish() {

	}

	public boolean isLoadOnShow() {
		return loadOnShow;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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

		// These values are copied from the parent once the view exists, overwriting anything set
		// earlier through setLoadOnShow or setNeedRefresh. With no parent, the page loads on show
		// and needs no refresh.
		loadOnShow = newsFragment != null ? newsFragment.isLoadOnShow() : true;
		needRefresh = newsFragment != null ? newsFragment.isNeedRefresh() : false;
	}


	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void refreshFragment() {
		// Without a parent nothing is refreshed, and getNewsCount reports 0.
		if (newsFragment != null) {
			newsFragment.refresh();
		}
	}

	public int getTitleResId() {
		return -1;
	}

	public int getNewsCount() {
		return newsFragment == null ? 0 : newsFragment.getNewsCount();
	}
}
