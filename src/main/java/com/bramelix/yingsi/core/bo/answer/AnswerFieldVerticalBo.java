/*
 * Pairs a long id with a list of YingSiMainEntity items.
 */
package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

/**
 * 纵向领域问题列表
 */

public class AnswerFieldVerticalBo {

    public long fdnId;
    /**
     * There is no default list, so getList returns null until setList is called.
     */
    public List<YingSiMainEntity> list;

    public long getFdnId() {
        return fdnId;
    }

    public List<YingSiMainEntity> getList() {
        return list;
    }

    public void setFdnId(long fdnId) {
        this.fdnId = fdnId;
    }

    public void setList(List<YingSiMainEntity> list) {
        this.list = list;
    }
}
