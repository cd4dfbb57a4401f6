/*
 * Presenter that loads face info and share info for a single attached view and passes each
 * successful result straight to it. Every view access is null-checked, so a response that arrives
 * after detachView is dropped.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;

public class MinePresenter implements Presenter<ShareFaceInfoView> {

    public ShareFaceInfoView view;

    public void detachView() {
        this.view = null;
    }

    public void attachView(ShareFaceInfoView view) {
        this.view = view;
    }

    /**
     * Each load builds a fresh callback, so overlapping calls don't share state.
     */
    public void loadFaceInfo() {
        ResponseCallback<FaceInfoDataEntity> callback = new ResponseCallback<FaceInfoDataEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, FaceInfoDataEntity result) {
                if (view != null) {
                    view.showFaceInfo(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base error handling runs first, then the view switches to its error state.
                super.onError(t);

                if (view != null) {
                    view.showError();
                }
            }
        };

        FaceApi2.getFaceInfo(callback);
    }

    public void loadShareInfo() {
        ResponseCallback<ShareSelfInfoEntity> callback = new ResponseCallback<ShareSelfInfoEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, ShareSelfInfoEntity result) {
                if (view != null) {
                    view.showShareInfo(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                // A failure here dismisses the loading dialog instead of notifying the view;
                // success does not dismiss it in this method.
                LoadingDialog.dismiss();
            }
        };

        WeiTuApi.getShareSelfInfo(callback);
    }

}
