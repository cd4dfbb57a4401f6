/*
 * Registers one binder for RecommendUserItemEntity rows and shows its own items list, so addItems
 * only needs to append and report the inserted range.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.ui.activitys.publish.adapter.task_setting.InviteFollowPostItemViewBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The users a task post may invite (PostTaskSettingActivity), each with its invite check.
 */
public class InviteUserAdapter extends MultiTypeAdapter {

    public final Items items = new Items();

    public InviteUserAdapter() {
        register(RecommendUserItemEntity.class, new InviteFollowPostItemViewBinder());
        setItems(items);
    }

    public void addItems(Items more) {
        // The start is taken before appending: with 10 rows and 5 more, rows 10 to 14 are reported
        // as inserted.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }
}
