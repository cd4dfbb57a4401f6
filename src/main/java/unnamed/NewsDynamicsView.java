/*
 * Callbacks that NewsDynamicsPresenter drives: list results, two failure outcomes and the read
 * confirmation.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.NewsDynamicsEntity;

import java.util.List;

/**
 * View of NewsDynamicsPresenter (the dynamics page of the news tab).
 */
public interface NewsDynamicsView {

    /**
     * Rows of a load (added to those shown).
     */
    void onMoreLoaded(List<NewsDynamicsEntity> result);

    /**
     * Rows of a refresh (they replace those shown).
     */
    void onDataLoaded(List<NewsDynamicsEntity> result);

    /**
     * Called when a load that is not a refresh fails.
     */
    void showLoadError();

    /**
     * Called when a refresh request fails.
     */
    void onRefreshFinished();

    /**
     * The server took the dynamics as read.
     */
    void onStatusUpdated();
}
