package unnamed;

import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.ui.activitys.letter.adapter.usercard.UserCardItemViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 粉丝
 */
public class FollowersAdapter extends MultiTypeAdapter {

    public FollowersAdapter() {
        UserCardItemViewBinder userItemBinder = new UserCardItemViewBinder();
        // FollowersEntity items are rendered by UserCardItemViewBinder.
        register(FollowersEntity.class, userItemBinder);
    }
}
