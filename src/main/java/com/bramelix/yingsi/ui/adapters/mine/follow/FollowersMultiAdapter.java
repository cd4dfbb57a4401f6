/*
 * Drives a mixed list with seven row types, handing each row to a provider object that binds that
 * type. The constructor builds every provider, passing this adapter and, where needed, the
 * fragment and its activity; convert then picks the provider by item type. Providers report
 * changes back through notifyRecommendUserChanged and notifyTagChanged, which forward to the
 * owning fragment. onStringEvent pushes a text value into the fans provider and into the tag
 * filter.
 */
package com.bramelix.yingsi.ui.adapters.mine.follow;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.BaseListFragment;
import unnamed.ClosedItemProvider;
import unnamed.FansItemProvider;
import unnamed.FollowTagItemProvider;
import unnamed.FollowersEmptyProvider;
import unnamed.PlaceholderItemProvider;
import unnamed.RecommendUserItemProvider;
import unnamed.TagItemProvider;

public class FollowersMultiAdapter
        extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>
{

    public Activity activity;
    public BaseListFragment fragment;

    public FansItemProvider             fansProvider;
    public ClosedItemProvider           closedProvider;
    public FollowersEmptyProvider       emptyProvider;
    public FollowTagItemProvider        followTagProvider;
    public TagItemProvider              tagProvider;
    public RecommendUserItemProvider    recommendUserProvider;
    public PlaceholderItemProvider      placeholderProvider;

    public FollowersMultiAdapter(BaseListFragment fragment, List<BaseMultiItemEntity> data)
    {
        super(data);

        this.fragment = fragment;
        // With a null fragment the activity stays null, and the providers that take a fragment or
        // an activity are built with null; the notify methods below then do nothing.
        if (this.fragment != null) {
            activity = this.fragment.getActivity();
        }
        fansProvider = new FansItemProvider(this.fragment, this);
        recommendUserProvider = new RecommendUserItemProvider(this);
        closedProvider = new ClosedItemProvider(this);
        emptyProvider = new FollowersEmptyProvider(this);
        followTagProvider = new FollowTagItemProvider(this.fragment, activity, this);
        tagProvider = new TagItemProvider(activity, this);
        placeholderProvider = new PlaceholderItemProvider(this);

    }

    /**
     * Declared public and only calls the base implementation, so item types and their layouts can
     * be registered by code that holds this adapter.
     */
    @Override public void addItemType(int type, int layoutResId)
    {
        super.addItemType(type, layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultiItemEntity item)
    {
        // Each type number must match the entity class it is cast to, otherwise a
        // ClassCastException is thrown. Types 4 and 7 take the base entity uncast, and any type
        // outside 1 to 7 leaves the row unbound.
        switch (item.getItemType()) {
        case 1:
            fansProvider.convert(helper, (FollowersEntity) item);
            break;

        case 2:
            recommendUserProvider.convert(helper, (FoundRecommendUserEntity) item);
            break;

        case 3:
            closedProvider.convert(helper, (ClosedMultiItemEntity) item);
            break;

        case 4:
            emptyProvider.convert(helper, item);
            break;

        case 5:
            followTagProvider.convert(helper, (TagInfoEntity) item);
            break;

        case 6:
            tagProvider.convert(helper, (TagInfoEntity) item);
            break;

        case 7:
            placeholderProvider.convert(helper, item);
            break;

        }
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void notifyRecommendUserChanged(FoundRecommendUserEntity user)
    {
        if (fragment == null) {
            return;
        }

        // 更新推荐用户
        fragment.onRecommendUserChanged(user);
    }

    public void notifyTagChanged(TagInfoEntity tagInfo)
    {
        if (fragment == null) {
            return;
        }

        // 更新标签列表
        fragment.onTagChanged(tagInfo);
    }

    /**
     * The same string goes to the fans provider's onStringEvent and becomes the follow-tag
     * provider's filter text; each call is skipped when its provider is null.
     */
    public void onStringEvent(String name)
    {
        if (fansProvider != null) {
            fansProvider.onStringEvent(name);
        }

        if (followTagProvider != null) {
            followTagProvider.setFilterText(name);
        }

    }

}
