/*
 * Carries whether the user may join, with a message, a join-condition description and an error
 * type. isCanJoin treats only isJoin equal to 1 as allowed.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function--是否能参加单题赢丝的接口结果
 */

public class CanJoinYsResultEntity {

    /**
     * Starts at -1, so a result whose isJoin was never set reports isCanJoin false, as 0 would.
     */
    public int isJoin = -1;
    public String msg, joinConditionDesc;
    public int errType;

    public int getErrType() {
        return errType;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public String getJoinConditionDesc() {
        return joinConditionDesc;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCanJoin() {
        return isJoin == 1;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setJoinConditionDesc(String joinConditionDesc) {
        this.joinConditionDesc = joinConditionDesc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
