/*
 * Holds the list of report types in a public field with no accessors.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

/**
 * 获取举报类型 -- 数据 结构体
 */

public class ReportTypeDataEntity {

    public List<ReportTypeEntity> list;

}
