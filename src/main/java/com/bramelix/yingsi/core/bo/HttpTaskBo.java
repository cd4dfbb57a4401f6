/*
 * Task progress from a response: a label, a current count measured against a total, and two int
 * amounts, money and rmb.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 当前任务进度和名称
 */
public class HttpTaskBo implements Serializable {
    public String text;
    public int total;
    /**
     * curr is not kept within total here; a value such as 5 of 3 passes through unchanged.
     */
    public int curr;
    public int money;
    public int rmb;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurr() {
        return curr;
    }

    public void setCurr(int curr) {
        this.curr = curr;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }
}
