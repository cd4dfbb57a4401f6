/*
 * Result of setting a best candidate, carrying only the candidate result id.
 */
package com.bramelix.yingsi.core.bo.home;

public class SetBestCandidateDataEntity {

    // 候选结果ID
    public long cjbcId;

    public long getCjbcId() {
        return cjbcId;
    }

    public void setCjbcId(long cjbcId) {
        this.cjbcId = cjbcId;
    }
}
