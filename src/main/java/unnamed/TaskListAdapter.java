/*
 * Registers one binder for the header marker class and one for tasks. The task binder gets a
 * RedPointStore whose read check is overridden to look in historyKeys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.task.TaskBo;
import com.bramelix.yingsi.ui.activitys.task.adapter.TaskAssetTitleItemViewBinder;
import com.bramelix.yingsi.ui.activitys.task.adapter.TaskItemViewBinder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The task list: the asset header, then one row per task. A task whose key is not among the
 * history keys shows the new-task red point.
 */
public class TaskListAdapter extends MultiTypeAdapter {

    public Set<String> historyKeys = new HashSet<>();

    public TaskListAdapter() {
        register(TaskAssetTitle.class, new TaskAssetTitleItemViewBinder());
        register(TaskBo.class, new TaskItemViewBinder(new RedPointStore(App.getContext()) {
            @Override
            public boolean isPointRead(String key) {
                // The field is read at check time, so a set passed later to setHistoryKeys takes
                // effect on the next bind.
                return historyKeys.contains(key);
            }
        }));
    }

    /**
     * Replaces the rows and redraws the list.
     */
    @Override
    public void setItems(@NonNull List<?> items) {
        super.setItems(items);
        // A full redraw follows, since the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    public void setHistoryKeys(Set<String> historyKeys) {
        // Must not be null, because the read check calls contains on this set.
        this.historyKeys = historyKeys;
    }
}
