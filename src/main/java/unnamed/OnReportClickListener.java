/*
 * Callback for a report choice in a dialog, with two names for the same event.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * Told when the user picks "report" in the share/operate dialog. The dialogs call onReport, which
 * by default calls onReportClick; an implementation overrides the one it uses.
 */
public interface OnReportClickListener {

    default void onReport(YingSiMainEntity entity, long cId, long cmId, long cjrId) {
        onReportClick(entity, cId, cmId, cjrId);
    }

    /**
     * Does nothing unless overridden.
     */
    default void onReportClick(YingSiMainEntity entity, long cId, long cmId, long cjrId) {
    }
}
