/*
 * Adapts the names that FaceMergeListPresenter calls to the screen's own callbacks through default
 * methods, so a screen implements only the five abstract ones.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramEntity;

import java.util.List;

/**
 * The face-merge program list (NewYearFunProgramActivity) as FaceMergeListPresenter sees it. The
 * presenter's names (show..., on...LoadFailed) call the screen's: a plain load ends in
 * onListLoaded / onLoadError, a pull-to-refresh (face merge mode) in onListRefreshed /
 * onRefreshStopped.
 */
public interface FaceMergeView {

    void onFaceMergeStatLoaded(FaceMergeTPLStatEntity stat);

    void onListLoaded(List<FunProgramEntity> programs);

    void onListRefreshed(List<FunProgramEntity> programs);

    void onRefreshStopped();

    void onLoadError();

    /**
     * The statistics object is passed through as it is, with no check or change on the way.
     */
    default void showFaceMergeStat(FaceMergeTPLStatEntity stat) {
        onFaceMergeStatLoaded(stat);
    }

    default void showFunPrograms(List<FunProgramEntity> programs) {
        onListLoaded(programs);
    }

    default void showFaceMergePrograms(List<FunProgramEntity> programs) {
        onListRefreshed(programs);
    }

    default void onFunProgramsLoadFailed() {
        onLoadError();
    }

    /**
     * A failed face-merge load only stops the refresh; unlike a failed program load, it never
     * reaches onLoadError.
     */
    default void onFaceMergeLoadFailed() {
        onRefreshStopped();
    }
}
