/*
 * Holds the lottery entry settings from config data: a status flag, the entry icon and the address
 * the entry opens, returned unchanged by the getters.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 抽奖入口配置；status 为 0 时不显示
 */
public class ConfigLottery implements Serializable {
    public int status;
    public ConfigLotteryIcon icon;
    public String url;

    public int getStatus() {
        return status;
    }

    public ConfigLotteryIcon getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
