/*
 * Loads a program list and shows it either as face-merge programs or as plain programs, depending
 * on a mode flag. loadPlain and loadFaceMerge set that flag and then call loadData. loadData
 * fetches the merge stat first when none is cached and then chains into the list fetch. Results
 * and failures are dropped while no view is attached.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatDataEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramDataEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramEntity;

import java.util.ArrayList;
import java.util.List;

public class FaceMergeListPresenter implements Presenter<FaceMergeView> {
    public FaceMergeView view;
    public FaceMergeTPLStatEntity faceMergeStat;

    /**
     * 用于当前是否为Face merge模式
     */
    public boolean faceMergeMode;

    /**
     * Shows the stat first, which is still null if it never loaded, and then the list in the given
     * mode.
     */
    public final void renderFunPrograms(List<FunProgramEntity> list, boolean faceMergeMode) {
        if (view != null) {
            view.showFaceMergeStat(faceMergeStat);

            if (faceMergeMode) {
                view.showFaceMergePrograms(list);
            } else {
                view.showFunPrograms(list);
            }

        }
    }


    @Override
    public void attachView(FaceMergeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 加载默认数据
     */
    public void loadPlain() {
        this.faceMergeMode = false;
        loadData();
    }

    public final void loadFunPrograms() {
        FaceApi2.getFunPrograms(new ResponseCallback<FunProgramDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FunProgramDataEntity data) {
                // A null payload shows as an empty list. The mode is read when the reply arrives,
                // so a mode switch made during the request decides which view method receives the
                // list.
                renderFunPrograms(data != null ? data.getList() : new ArrayList<>(), faceMergeMode);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // A failure in either request reports through notifyViewState, using whichever
                // mode is set at callback time.
                notifyViewState();
            }
        });
    }

    public final void loadFaceMergeStat() {
        FaceApi2.getFaceMergeTplStat(new ResponseCallback<FaceMergeTPLStatDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FaceMergeTPLStatDataEntity data) {
                if (data != null) {
                    // A null payload leaves the stat null, so the list still loads and the next
                    // loadData call fetches the stat again.
                    faceMergeStat = data.getMergeTplStat();
                }

                loadFunPrograms();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                notifyViewState();
            }
        });
    }

    public final void loadData() {
        if (faceMergeStat == null) {
            loadFaceMergeStat();
        } else {
            loadFunPrograms();
        }
    }

    /**
     * 切换为合成模式
     */
    public void loadFaceMerge() {
        this.faceMergeMode = true;

        loadData();
    }


    /**
     * 通知视图状态
     */
    public final void notifyViewState() {
        if (this.view != null) {
            if (faceMergeMode) {
                view.onFaceMergeLoadFailed();
            } else {
                view.onFunProgramsLoadFailed();
            }
        }
    }
}
