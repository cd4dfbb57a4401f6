package unnamed;

import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;

public class TaskApplyRecordRegistry extends LoadMoreAdapter {

    public TaskApplyRecordRegistry() {
        // TaskApplyRecordBo items are rendered by TaskApplyRecordAdapter.
        registerDelegate(TaskApplyRecordBo.class,new TaskApplyRecordAdapter());
    }
}
