/*
 * Describes one red-packet round: the sender and receiver users, an amount, a status code and a
 * start/stop window in seconds. The countdown methods compare stopTime with the current clock on
 * every call, so their results change over time and nothing is cached. getPackText combines the
 * status and the remaining time into button text.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.SpannableStringBuilder;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import unnamed.CountdownFormatter;
import unnamed.SpanBuilder;
import unnamed.ResourceUtils;

/**
 * 拆红包/拆宝石实体类
 */
public class YingSiPackEntity {

    public UserInfoEntity uIdSendInfo;//分享的用户信息
    public UserInfoEntity uIdGetInfo;//获取红包的用户信息
    public long uIdGet;//获取随记红包的ID (0) ,
    public int type;//红包类型 (0=纯金钱无doge,1=有doge,2=纯doge) ,
    public long money;//金额 (3333) ,
    public long startTime;//开始时间 (1487140950) ,
    public long stopTime;//结束时间 (1487141130) ,
    public int status;//状态 (1准备,2结束,3过期) ,
    public long getTime;//获取时间 (1487141040) ,
    public int packNoBack;//获取红包后待提现的音视汇币数量 (3) ,
    public int category;//拆红包功能种类说明 (0：全部 1：仅打赏） (0) ,

    /**
     * @return 返回拆红包还剩余时间的格式化字段
     */
    public static String getPackCountdownTimeText (long countTime) {
        return CountdownFormatter.format(countTime);
    }

    /**
     * 获取发红包用户的头像
     */
    public String getAvatar() {
        return uIdSendInfo != null ? uIdSendInfo.getAvatar() : "";
    }

    public String getNickName() {
        // Returns null rather than an empty string when there is no receiver, unlike getAvatar.
        return uIdGetInfo != null ? uIdGetInfo.getNickName() : null;
    }

    /**
     * 计算得到拆红包倒计时剩余时间
     */
    public int getPackCountdownBalanceTime() {
        // The millisecond clock is divided by 1000 to match stopTime; a past stop time gives a
        // negative value, and the int cast truncates it.
        return (int)(stopTime - (System.currentTimeMillis() / 1000));
    }

    /**
     * 计算得到拆红包倒计时剩余时间的Text
     */
    public String getPackCountdownFormatTimeText() {
        return getPackCountdownTimeText(stopTime - (System.currentTimeMillis() / 1000));
    }

    /**
     * 获得需要的随记拆红包开启倒计时时间
     */
    public long getPackCountdownTime() {
        // The length of the whole window; for example, 1487141130 - 1487140950 = 180 seconds.
        return stopTime - startTime;
    }

    /**
     * 获取拆红包的状态(1准备,2结束,3过期)
     */
    public int getPackStatus() {
        return this.status;
    }

    /**
     * @return 返回拆红包按钮的文案
     */
    public SpannableStringBuilder getPackText () {
        // The remaining time is read once, so the check and the text use the same value.
        long timeCount = stopTime - (System.currentTimeMillis() / 1000);
        // Status 1 shows the countdown, or "END" once time has run out; status 3 shows the overdue
        // text; any other status, including 2, shows "END".
        if (status == 1) {
            return timeCount < 0 ? new SpannableStringBuilder("END")
                    : new SpanBuilder(getPackCountdownTimeText(timeCount)).getBuilder();
        } else if (status == 3) {
            //过期状态
            return new SpannableStringBuilder(ResourceUtils.getFormattedString(R.string.ys_gem_reward_overdue_tips_txt));
        } else {
            return new SpannableStringBuilder("END");
        }
    }

    /**
     * 获取RMB红包金额
     */
    public String getRMBMoneySymbolText() {
        // Returns the same plain number as getRMBMoneyText.
        return getRMBMoneyText();
    }

    /**
     * 获取RMB红包金额
     */
    public String getRMBMoneyText() {
        return String.valueOf(money);
    }

    /**
     * 获取发红包用户名称的格式化文案
     */
    public String getRedPocketNickName() {
        return ResourceUtils.getFormattedString(R.string.ys_who_ys_red_pocket_title_txt,(uIdSendInfo != null ? uIdSendInfo.getShowUserName() : ""));
    }

    /**
     * 获取红包金额的格式化文案
     */
    public String getRmbMoneyByYuanText() {
        return ResourceUtils.getFormattedString(R.string.ys_red_pocket_amount_title_txt, getRMBMoneyText());
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    /**
     * 是否是拆红包停止状态
     */
    public boolean isPackStop() {
        return this.status == 2;
    }

    /**
     * 根据后台判断是否显示"仅仅提成一次按钮"
     */
    public boolean isShowGenTuBtn() {
        // Any non-zero category shows the button, not only 1.
        return category != 0;
    }

    /**
     * 是否显示拆红包的文案或页面
     */
    public boolean isShowPack() {
        // Only statuses 1, 2 and 3 show the pack; 0 and any other code hide it.
        return status == 1 || status == 2 || status == 3;
    }

    /**
     * 是否显示随记拆红包
     */
    public boolean isShowPacking() {
        return status == 1;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }
}
