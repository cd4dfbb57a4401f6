/*
 * Binds ListEntity's element type to TaskBillingBo and adds no members.
 */
package com.bramelix.yingsi.core.bo.task;

import com.bramelix.yingsi.core.bo.ListEntity;

public class TaskBillingListBo extends ListEntity<TaskBillingBo> {
}
