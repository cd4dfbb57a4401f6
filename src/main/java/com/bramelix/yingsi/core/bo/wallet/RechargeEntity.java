/*
 * Serializable recharge option: three int flags (isAliPay, isApple, isWeChat), an untyped json
 * payload, the text fields key, mark, name and style, and the ints price, sdpid and value. Every
 * field is public with a plain getter and setter, and nothing is derived.
 */
package com.bramelix.yingsi.core.bo.wallet;

import java.io.Serializable;

public class RechargeEntity implements Serializable {

    /**
     * The flags are ints, not booleans, so any integer is accepted and callers decide what counts
     * as set.
     */
    public int isAliPay;
    public int isApple;
    public int isWeChat;
    /**
     * Declared as Object, so its runtime type is whatever the populating code stored. Readers have
     * to check and cast before use, and the value must itself be serializable for the whole entity
     * to serialize.
     */
    public Object json;
    public String key;
    public String mark;
    public String name;
    public int price;
    public int sdpid;
    public String style;
    public int value;

    public int getIsAliPay() {
        return isAliPay;
    }

    public void setIsAliPay(int isAliPay) {
        this.isAliPay = isAliPay;
    }

    public int getIsApple() {
        return isApple;
    }

    public void setIsApple(int isApple) {
        this.isApple = isApple;
    }

    public int getIsWeChat() {
        return isWeChat;
    }

    public void setIsWeChat(int isWeChat) {
        this.isWeChat = isWeChat;
    }

    public Object getJson() {
        return json;
    }

    public void setJson(Object json) {
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSdpid() {
        return sdpid;
    }

    public void setSdpid(int sdpid) {
        this.sdpid = sdpid;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
