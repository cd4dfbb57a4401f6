package unnamed;

import com.bramelix.yingsi.core.bo.task.TaskBillingBo;
import com.bramelix.yingsi.ui.activitys.task.adapter.TaskBillingItemViewBinder;

public class BillingListAdapter extends LoadMoreAdapter {

    public BillingListAdapter() {
        // Rows whose item is a TaskBillingBo are drawn by the billing binder.
        register(TaskBillingBo.class, new TaskBillingItemViewBinder());
    }
}
