/*
 * Binds a red pocket receive-details list made of title rows and two kinds of detail rows.
 * RedPocketReceiveItemProvider is created twice, with 2 and 3 as its second argument. As a result,
 * type 2 and type 3 rows are bound by separate instances, and both cast the row to
 * YsPackReceiveDetailsDataEntity. Type 1 rows go to the title delegate, and any other type is left
 * unbound.
 */
package com.bramelix.yingsi.ui.adapters.home.redreceive;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.RedPocketReceiveDetailsTitleEntity;
import com.bramelix.yingsi.core.bo.home.YsPackReceiveDetailsDataEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.RedPocketReceiveItemProvider;
import unnamed.TitleDelegate;

public class RedPocketReceiveDetailsMultiAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> {

    public RedPocketReceiveItemProvider receiveDetailsDelegate;
    public TitleDelegate titleDelegate;
    public RedPocketReceiveItemProvider receiveDetailsFooterDelegate;

    public RedPocketReceiveDetailsMultiAdapter(Activity activity, List<BaseMultiItemEntity> data) {
        super(data);
        // The 2 given here and the 3 given to the footer instance match the item types that each
        // instance serves in convert.
        receiveDetailsDelegate = new RedPocketReceiveItemProvider(activity, 2, this);
        titleDelegate = new TitleDelegate(this);
        receiveDetailsFooterDelegate = new RedPocketReceiveItemProvider(activity, 3, this);
    }

    /**
     * The override only calls super, so code outside the adapter can register the three row
     * layouts.
     */
    @Override
    public void addItemType(int type, int layoutResId) {
        super.addItemType(type, layoutResId);
    }


    @Override
    public void convert(BaseViewHolder holder, BaseMultiItemEntity multiItemEntity) {

        // Example: a row whose getItemType returns 3 goes to the footer instance. If that row is
        // not a YsPackReceiveDetailsDataEntity, the cast throws ClassCastException.
        switch (multiItemEntity.getItemType()) {
            case 1:
                titleDelegate.convert(holder, (RedPocketReceiveDetailsTitleEntity) multiItemEntity);
                break;
            case 2:
                receiveDetailsDelegate.convert(holder, (YsPackReceiveDetailsDataEntity) multiItemEntity);
                break;
            case 3:
                receiveDetailsFooterDelegate.convert(holder, (YsPackReceiveDetailsDataEntity) multiItemEntity);
                break;
        }
    }
}
