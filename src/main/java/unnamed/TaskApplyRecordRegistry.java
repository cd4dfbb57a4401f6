/*
 * Load-more list adapter that is set up in its constructor to render TaskApplyRecordBo rows,
 * registering their binder before any item is bound.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;
import com.bramelix.yingsi.ui.activitys.task.adapter.TaskWithdrawalRecordItemViewBinder;

public class TaskApplyRecordRegistry extends LoadMoreAdapter {

    public TaskApplyRecordRegistry() {
        // TaskApplyRecordBo items are rendered by TaskWithdrawalRecordItemViewBinder.
        register(TaskApplyRecordBo.class, new TaskWithdrawalRecordItemViewBinder());
    }
}
