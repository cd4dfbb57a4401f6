/*
 * Carries the task whose action button was clicked, fixed at construction.
 */
package com.bramelix.yingsi.core.events.task;

import com.bramelix.yingsi.core.bo.task.TaskBo;

/**
 * 任务按钮点击
 */
public class TaskActionBtnClickEvent {
    public final TaskBo taskBo;

    public TaskActionBtnClickEvent(TaskBo taskBo) {
        this.taskBo = taskBo;
    }
}
