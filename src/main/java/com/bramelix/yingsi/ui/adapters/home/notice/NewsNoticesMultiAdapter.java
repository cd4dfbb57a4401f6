/*
 * Renders a mixed notice list by handing each row to one of four delegates, chosen by the row's
 * item type. The constructor builds every delegate up front and passes each one this adapter; the
 * notice delegate also gets the activity. convert then routes rows: type 1 to the notice delegate,
 * 2 to the recommended-user delegate, 3 to the closed-item delegate, and 4 to the default
 * delegate. Each cast relies on the entity's item type matching its concrete class.
 */
package com.bramelix.yingsi.ui.adapters.home.notice;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.home.ClosedMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ClosedRecommendProvider;
import unnamed.DefaultItemDelegate;
import unnamed.NewsNoticesDelegate;
import unnamed.RecommendUserItem;

public class NewsNoticesMultiAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> {

    public NewsNoticesDelegate newsNoticesDelegate;
    public RecommendUserItem recommendUserDelegate;
    public ClosedRecommendProvider closedItemDelegate;
    public DefaultItemDelegate defaultItemDelegate;

    public Activity activity;

    /**
     * The base multi-item adapter picks each row's layout from the types registered through
     * addItemType.
     */
    public NewsNoticesMultiAdapter(Activity activity, List<BaseMultiItemEntity> data) {
        super(data);
        this.activity = activity;

        newsNoticesDelegate = new NewsNoticesDelegate(this.activity, this);
        recommendUserDelegate = new RecommendUserItem(this);
        closedItemDelegate = new ClosedRecommendProvider(this);
        defaultItemDelegate = new DefaultItemDelegate(this);
    }

    /**
     * The override only calls super, so outside code can register type layouts with no change in
     * behaviour.
     */
    @Override
    public void addItemType(int type, int layoutResId) {
        super.addItemType(type, layoutResId);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
        // A type outside 1 to 4 matches no case, so that row is not bound and keeps whatever its
        // recycled views last showed.
        switch (item.getItemType()) {
            case 1:
                newsNoticesDelegate.convert(helper, (NewsNoticesEntity) item);
                break;
            case 2:
                recommendUserDelegate.convert(helper, (FoundRecommendUserEntity) item);
                break;
            case 3:
                closedItemDelegate.convert(helper, (ClosedMultiItemEntity) item);
                break;
            case 4:
                defaultItemDelegate.convert(helper, item);
                break;
        }
    }
}
