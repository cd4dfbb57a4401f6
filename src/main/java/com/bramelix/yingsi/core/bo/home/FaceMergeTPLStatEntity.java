/*
 * Counts uses against a maximum, with a flag for whether more uses can be obtained. All three
 * start at -1 to mark values not yet received.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 换脸model-用户换脸节目次数统计
 */

public class FaceMergeTPLStatEntity {

    public int useNum = -1,//使用次数
            maxNum = -1,//最大参与次数
            isGetMore = -1;//是否可更多参与次数

    public int getIsGetMore() {
        return isGetMore;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getUseNum() {
        return useNum;
    }

    /**
     * @return 是否可以换脸合成
     */
    public boolean isCanJoinProgram() {
        // There is no positive-limit check: at the defaults of -1 and -1 this is false, but maxNum
        // 0 with useNum -1 gives true.
        return maxNum > useNum;
    }

    /**
     * Only isGetMore equal to 0 counts as done; both the default -1 and the value 1 give false.
     */
    public boolean isJoinNumberDone() {
        return this.isGetMore == 0;
    }

    public void setIsGetMore(int isGetMore) {
        this.isGetMore = isGetMore;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    /**
     * isGetMore is left out of this text.
     */
    @Override
    public String toString() {
        return "FaceMergeTPLStatEntity{" +
                "useNum=" + useNum +
                ", maxNum=" + maxNum +
                '}';
    }
}
