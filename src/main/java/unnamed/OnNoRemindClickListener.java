/*
 * Callback for the "don't remind me of updates" toggle, with one name delegating to the other.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * Told when the user toggles "don't remind me of updates" for an entry in the operate dialog;
 * noNotice is the new value (1 on, 0 off). The dialog calls onNoRemindClick, which by default
 * calls onNoRemind; an implementation overrides the one it uses.
 */
public interface OnNoRemindClickListener {

    default void onNoRemindClick(YingSiMainEntity entity, long cId, long id, int noNotice) {
        onNoRemind(entity, cId, id, noNotice);
    }

    /**
     * Does nothing unless overridden.
     */
    default void onNoRemind(YingSiMainEntity entity, long cId, long id, int noNotice) {
    }
}
