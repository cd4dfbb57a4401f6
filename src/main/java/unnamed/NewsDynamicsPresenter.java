/*
 * Keeps a nullable view. Loading and refreshing share one request, and its callbacks drop the
 * result once detachView has cleared the view. A success always calls onDataLoaded, for a load and
 * a refresh alike; the refresh flag only chooses which failure callback runs. setMyRead sends the
 * "status" type to updateMediaType and tells the view when it succeeds.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.NewsDynamicsDataEntity;

/**
 * Loads the dynamics of the people I follow (one list, no paging) and reports them as read.
 */
public class NewsDynamicsPresenter implements Presenter<NewsDynamicsView> {

    private NewsDynamicsView view;

    @Override
    public void attachView(NewsDynamicsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadStatusList() {
        load(false);
    }

    public void refreshStatusList() {
        load(true);
    }

    private void load(final boolean refresh) {
        WeiTuApi.getNewsDynamics(new ResponseCallback<NewsDynamicsDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, NewsDynamicsDataEntity data) {
                if (view == null) {
                    return;
                }
                // The whole list comes each time, so it replaces what is shown.
                view.onDataLoaded(data != null ? data.getList() : null);
            }

            @Override
            public void onFailure(Throwable error) {
                // The base failure handling runs before the view check, so it still runs after
                // detach.
                super.onFailure(error);
                if (view == null) {
                    return;
                }
                // A failed refresh ends the refresh through onRefreshFinished, and a failed plain
                // load shows the load error.
                if (refresh) {
                    view.onRefreshFinished();
                } else {
                    view.showLoadError();
                }
            }
        });
    }

    public void setMyRead() {
        WeiTuApi.updateMediaType("status", new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (view != null) {
                    view.onStatusUpdated();
                }
            }
        });
    }
}
