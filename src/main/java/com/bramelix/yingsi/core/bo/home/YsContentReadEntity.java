/*
 * Records read media for one content id as a list of pairs. Each entry added by putReadData is a
 * two-element list of content id then cmId.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容cid 已读cmid 的实体列表
 */

public class YsContentReadEntity {

    public long cId;
    /**
     * Starts empty, and the constructors keep this empty list when given null.
     */
    public List<List<Long>> cmIdList = new ArrayList<>();

    public YsContentReadEntity() {
    }

    public YsContentReadEntity(long cid) {
        this(cid, null);
    }

    public YsContentReadEntity(long cId, List<List<Long>> cmIdList) {
        this.cId = cId;
        if (cmIdList != null) {
            this.cmIdList = cmIdList;
        }
    }

    public List<List<Long>> getCmIdList() {
        return cmIdList;
    }

    public long getcId() {
        return cId;
    }


    public void putAllReadData(List<List<Long>> cmIdList) {
        // Appends to the current list rather than replacing it, and duplicate pairs are kept.
        this.cmIdList.addAll(cmIdList);
    }

    public void putReadData(long cid, long cmid) {
        List<Long> cIdCmid = new ArrayList<>();
        cIdCmid.add(cid);
        cIdCmid.add(cmid);
        cmIdList.add(cIdCmid);
    }

    public void setCmIdList(List<List<Long>> cmIdList) {
        this.cmIdList = cmIdList;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }
}
