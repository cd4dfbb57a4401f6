/*
 * Wraps one FaceMergeTPLStatEntity under mergeTplStat, which remains null until it is set.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 换脸model-用户换脸节目次数统计
 */

public class FaceMergeTPLStatDataEntity {

    public FaceMergeTPLStatEntity mergeTplStat;

    public FaceMergeTPLStatEntity getMergeTplStat() {
        return mergeTplStat;
    }

    public void setMergeTplStat(FaceMergeTPLStatEntity mergeTplStat) {
        this.mergeTplStat = mergeTplStat;
    }
}
