/*
 * Groups a home feed item, a gift item and a list row's BaseViewHolder into one object so the
 * three can be passed together. It is plain public state with getters and setters and does no work
 * of its own.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.chad.library.adapter.base.BaseViewHolder;

public class GiveGiftPlayAnimEntity {

    public YingSiMainEntity item;
    public GiftItemEntity giftItemEntity;
    public BaseViewHolder helper;

    public GiftItemEntity getGiftItemEntity() {
        return giftItemEntity;
    }

    public YingSiMainEntity getItem() {
        return item;
    }

    public BaseViewHolder getHelper() {
        return helper;
    }

    public void setGiftItemEntity(GiftItemEntity giftItemEntity) {
        this.giftItemEntity = giftItemEntity;
    }

    public void setHelper(BaseViewHolder helper) {
        this.helper = helper;
    }

    public void setItem(YingSiMainEntity item) {
        this.item = item;
    }

}
