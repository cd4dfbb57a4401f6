/*
 * Holds one integer range, a minimum and a maximum, as public fields with getters and setters;
 * neither setter checks that the minimum stays at or below the maximum.
 */
package com.bramelix.yingsi.core.bo.pay;

import java.io.Serializable;

public class RewardConfig implements Serializable {
    public int rewardPackRmbMax;
    public int rewardPackRmbMin;

    public int getRewardPackRmbMax() {
        return rewardPackRmbMax;
    }

    public int getRewardPackRmbMin() {
        return rewardPackRmbMin;
    }

    public void setRewardPackRmbMax(int rewardPackRmbMax) {
        this.rewardPackRmbMax = rewardPackRmbMax;
    }

    public void setRewardPackRmbMin(int rewardPackRmbMin) {
        this.rewardPackRmbMin = rewardPackRmbMin;
    }
}
