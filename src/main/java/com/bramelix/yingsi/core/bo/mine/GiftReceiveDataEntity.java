/*
 * Carries a gift-receive setting as an int, with a helper that counts only 1 as allowed.
 */
package com.bramelix.yingsi.core.bo.mine;

public class GiftReceiveDataEntity {

    public int giftReceive;

    public int getGiftReceive() {
        return giftReceive;
    }

    public boolean isCanGiftReceive() {
        return giftReceive == 1;
    }

    public void setGiftReceive(int giftReceive) {
        this.giftReceive = giftReceive;
    }

}
