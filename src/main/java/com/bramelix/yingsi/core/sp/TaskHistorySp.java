/*
 * Keeps a set of task identifiers under one key, seeded from a built-in list of ten names while
 * nothing non-empty is stored. addHistoryTask reads the current set through getHistoryTaskList,
 * merges in new names and writes the union back. Both methods are synchronized on the instance, so
 * that read-then-write is not interleaved with another call.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.BaseSp;
import unnamed.CollectionUtils;

/*
 * 任务历史相关缓存类
 */

public class TaskHistorySp extends BaseSp {
    // 默认的历史任务列表
    public static final String[] sHistoryTasks = new String[]{"INVITE_USER",
            "TIME_MONEY", "CIRCLE_SHARE", "CONTENT_CREATE",
            "CONTENT_JOIN", "LIKE_ADD", "COMMENT_ADD",
            "GET_LIKE_ADD", "GET_COMMENT_ADD", "GET_REPORT",
    };

    public static final String KEY_HISTORY_TASKS = "history_tasks";

    public static TaskHistorySp sInstance;

    public TaskHistorySp() {
        super(App.getContext());
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static TaskHistorySp getInstance() {
        if (sInstance == null) {
            synchronized (SystemConfigSp.class) {
                if (sInstance == null) {
                    sInstance = new TaskHistorySp();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取当前任务状态链表, 防止多线程乱序操作
     */
    public synchronized Set<String> getHistoryTaskList() {
        // An empty stored set is treated like a missing one, so the ten defaults come back.
        Set<String> setData = getStringSet(KEY_HISTORY_TASKS, new HashSet<String>());
        if (CollectionUtils.isEmpty(setData)) {
            return new HashSet<String>(Arrays.asList(sHistoryTasks));
        } else {
            return setData;
        }
    }

    /**
     * 增加历史任务，防止多线程乱序操作
     *
     * @param addTasks
     */
    public synchronized Set<String> addHistoryTask(Set<String> addTasks) {
        // Copies the set so the object from getStringSet is not changed in place. With nothing
        // stored and addTasks {X}, the ten defaults plus X are written, 11 names; a name already
        // present leaves the count unchanged.
        Set<String> oldHistoryList = new HashSet<String>(getHistoryTaskList());
        if (CollectionUtils.isEmpty(addTasks)) {
            return oldHistoryList;
        }

        oldHistoryList.addAll(addTasks);
        put(KEY_HISTORY_TASKS, oldHistoryList);
        return oldHistoryList;
    }
}
