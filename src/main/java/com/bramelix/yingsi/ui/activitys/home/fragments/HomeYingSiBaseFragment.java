/*
 * Base for fragments under a HomeMainFragment, linked through the chainable setMainFragment. The
 * visibility and hidden hooks do nothing, there is no view cache by default, and the tab index is
 * 0.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.util.SparseArray;
import android.view.View;

import com.bramelix.yingsi.common.base.BaseLayoutFragment;

public abstract class HomeYingSiBaseFragment extends BaseLayoutFragment {

	public HomeMainFragment mainFragment;

	public HomeYingSiBaseFragment setMainFragment(HomeMainFragment mainFragment) {
		this.mainFragment = mainFragment;
		return this;
	}

	public void onUserVisibleChanged(boolean visible) {

	}

	public void onHiddenStateChanged(boolean hidden) {

	}

	public SparseArray<View> getViewCache() {
		return null;
	}

	public int getTabIndex() {
		return 0;
	}

}
