/*
 * Binds ListEntity's element type to TaskApplyRecordBo and adds no members.
 */
package com.bramelix.yingsi.core.bo.task;

import com.bramelix.yingsi.core.bo.ListEntity;

public class TaskApplyRecordListBo extends ListEntity<TaskApplyRecordBo> {
}
