/*
 * Base for follow-list fragments, with empty hooks that subclasses override to react to a chosen
 * user, a chosen tag or refreshed data.
 */
package com.bramelix.yingsi.ui.activitys.mine.fragments;

import com.bramelix.yingsi.common.base.BaseLayoutFragment;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;

public abstract class BaseFollowesFragment extends BaseLayoutFragment {

	public void onUserSelected(FoundRecommendUserEntity entity) {

	}

	public void onTagSelected(TagInfoEntity entity) {

	}

	public void onDataRefresh() {

	}

}
