/*
 * Holds checked state for pick lists: one boolean flag for a single choice and an
 * insertion-ordered set of user ids.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What is checked in a pick list: a single on/off choice (isSelected/setSelected) and the set of
 * checked users, by user id (isSelected/toggle with a user).
 */
public class Selection {

    public boolean selected;
    public final Set<Long> selectedUids = new LinkedHashSet<>();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected(UserInfoEntity user) {
        // The cast boxes the id as a Long, the type the set holds; a null user counts as
        // unchecked.
        return user != null && selectedUids.contains((long) user.getUId());
    }

    /**
     * Checks the user when unchecked and unchecks it otherwise.
     */
    public void toggle(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        long uid = user.getUId();
        // remove returns false when the id was absent, so one call flips the state: toggling user
        // 7 twice adds the id, then removes it.
        if (!selectedUids.remove(uid)) {
            selectedUids.add(uid);
        }
    }
}
