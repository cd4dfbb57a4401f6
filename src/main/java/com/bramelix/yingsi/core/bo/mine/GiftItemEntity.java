/*
 * Describes one gift: its id, key, name, price, and small and large image strings. Two more fields
 * hold selection state: whether the gift is selected and how many to give this time. A static
 * clone copies all eight fields into a new object, and two helpers build display text for the
 * price and the count.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.weitu666.weitu.R;

import unnamed.ResourceUtils;

public class GiftItemEntity {

    /**
     * Copies field by field through the setters. Strings are shared as references because String
     * is immutable. A null argument throws NullPointerException on the first field read.
     */
    public static GiftItemEntity clone(GiftItemEntity giftItemEntity) {
        GiftItemEntity newGiftItemEntity = new GiftItemEntity();
        newGiftItemEntity.setgId(giftItemEntity.gId);
        newGiftItemEntity.setGkey(giftItemEntity.gkey);
        newGiftItemEntity.setgName(giftItemEntity.gName);
        newGiftItemEntity.setgPrice(giftItemEntity.gPrice);
        newGiftItemEntity.setImgLarge(giftItemEntity.imgLarge);
        newGiftItemEntity.setImgSmall(giftItemEntity.imgSmall);
        newGiftItemEntity.setSelected(giftItemEntity.isSelected);
        newGiftItemEntity.setThisTimeGiveNumer(giftItemEntity.thisTimeGiveNumer);
        return newGiftItemEntity;
    }

    public long gId;
    public String gkey;
    public String gName;
    public long gPrice;
    public String imgSmall;
    public String imgLarge;

    public long getgId() {
        return gId;
    }

    public String getGkey() {
        return gkey;
    }

    public String getgName() {
        return gName;
    }

    public long getgPrice() {
        return gPrice;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public String getImgLarge() {
        return imgLarge;
    }

    public boolean isSelected;
    /**
     * Defaults to 1, so a new item gives one unit until it is set otherwise.
     */
    public int thisTimeGiveNumer = 1;

    public boolean isSelected() {
        return isSelected;
    }

    public int getThisTimeGiveNumer() {
        return thisTimeGiveNumer;
    }

    public void setgId(long gId) {
        this.gId = gId;
    }

    public void setGkey(String gkey) {
        this.gkey = gkey;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public void setgPrice(long gPrice) {
        this.gPrice = gPrice;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public void setImgLarge(String imgLarge) {
        this.imgLarge = imgLarge;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setThisTimeGiveNumer(int thisTimeGiveNumer) {
        this.thisTimeGiveNumer = thisTimeGiveNumer;
    }

    /**
     * Fills the price into a string resource through ResourceUtils.
     */
    public String getgPriceText() {
        return ResourceUtils.getFormattedString(R.string.ys_gem_number_txt, gPrice);
    }

    /**
     * A count of 3 gives "x3".
     */
    public String getThisTimeGiveNumerText() {
        return "x" + thisTimeGiveNumer;
    }

}
