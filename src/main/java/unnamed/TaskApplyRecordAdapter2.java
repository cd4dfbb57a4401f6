/*
 * A load-more adapter whose only registration, made in the constructor, binds TaskApplyRecordBo
 * items with the withdrawal-record binder.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.task.TaskApplyRecordBo;
import com.bramelix.yingsi.ui.activitys.task.adapter.TaskWithdrawalRecordItemViewBinder;

public class TaskApplyRecordAdapter2 extends LoadMoreAdapter {
    public TaskApplyRecordAdapter2(){
        register(TaskApplyRecordBo.class, new TaskWithdrawalRecordItemViewBinder());
    }
}
