/*
 * One report type: an id, a display name and an endTime value, held in public fields only.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 获取举报类型 -- 类型
 */

public class ReportTypeEntity {
    public long rtId;
    public String name;
    public long endTime;
}
