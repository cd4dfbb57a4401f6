/*
 * Chains three default methods, so an implementer can override any one of them and still be
 * reached from onDelete. Overriding none of them makes a delete do nothing.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * Told when the user deletes a media item of an entry from the share/operate dialog. The dialogs
 * call onDelete, which by default calls onDeleteClick, which by default calls onDeleteMedia; an
 * implementation overrides the one it uses.
 */
public interface DeleteMediaListener {

    default void onDelete(YingSiMainEntity entity, long cId, long cjrId) {
        onDeleteClick(entity, cId, cjrId);
    }

    default void onDeleteClick(YingSiMainEntity entity, long cId, long cjrId) {
        onDeleteMedia(entity, cId, cjrId);
    }

    default void onDeleteMedia(YingSiMainEntity entity, long cId, long cjrId) {
    }
}
