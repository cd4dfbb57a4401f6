/*
 * Describes one purchasable price option: a key, a price in fen, a quantity, a name and style, and
 * per-channel int flags. The display chain runs getPriceText, then getPriceYuanText, then
 * getPriceYuan. Fen becomes yuan, the yuan value is formatted by NumberFormatter, a trailing ".00"
 * is trimmed, and the currency sign is prefixed.
 */
package com.bramelix.yingsi.core.bo.mine;

import unnamed.NumberFormatter;

public class PayPriceItemEntity {
    public String key;
    public String mark;
    public int isAliPay;
    public int isWeChat;
    public int isApple;
    public int price;    //单位为分
    public int value;  //数量
    public String name;
    public String style;

    public long sdpid;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getIsAliPay() {
        return isAliPay;
    }

    public void setIsAliPay(int isAliPay) {
        this.isAliPay = isAliPay;
    }

    public int getIsWeChat() {
        return isWeChat;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }

    public int getIsApple() {
        return isApple;
    }

    public void setIsApple(int isApple) {
        this.isApple = isApple;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValueText() {
        return String.valueOf(value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPriceText() {
        // Prefixes a full-width yen sign and a space, e.g. price 1999 gives "￥ 19.99" when the
        // formatter yields two decimals.
        return "￥ " + getPriceYuanText();
    }

    /**
     * 获取单位是元的价格
     */
    public float getPriceYuan() {
        // Float division by 100, e.g. 1999 gives 19.99 and 5 gives 0.05; a float cannot hold every
        // cent value exactly, and very large prices lose precision.
        return (float) price / 100;
    }

    public String getPriceYuanText() {
        String result = NumberFormatter.format(getPriceYuan());
        // Only a trailing ".00" is removed, e.g. "6.00" becomes "6" while "6.50" is returned
        // unchanged.
        if (result.endsWith(".00")) {
            return result.replace(".00", "");
        }
        return result;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public long getSdpid() {
        return sdpid;
    }

    public void setSdpid(long sdpid) {
        this.sdpid = sdpid;
    }
}
