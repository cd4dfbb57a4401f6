/*
 * A LoadMoreAdapter that renders each FollowersEntity item with a UserCardItemViewBinder,
 * registered once in the constructor.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.mine.FollowersEntity;
import com.bramelix.yingsi.ui.activitys.letter.adapter.usercard.UserCardItemViewBinder;

/**
 * 粉丝
 */
public class FollowersAdapter extends LoadMoreAdapter {

    public FollowersAdapter() {
        UserCardItemViewBinder userItemBinder = new UserCardItemViewBinder();
        register(FollowersEntity.class, userItemBinder);
    }
}
