/*
 * Binds ListEntity's element type to TaskBo and adds no members.
 */
package com.bramelix.yingsi.core.bo.task;

import com.bramelix.yingsi.core.bo.ListEntity;

public class TaskListBo extends ListEntity<TaskBo> {
}
