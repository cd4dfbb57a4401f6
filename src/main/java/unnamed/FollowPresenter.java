/*
 * Serves the followed feed page with two one-shot requests whose answers go to the attached
 * PublishResultListener. One asks for the face-change result of a publish id, the other for the
 * share data of a post's montage. Both callbacks read the listener only when the response arrives,
 * so after detachView the answers are dropped. Each call sends exactly one request, and nothing is
 * retried or scheduled here.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLResultDataEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.http.HttpParam;

/**
 * Presenter of the followed feed page (HomeFollowFragment): polls the result of a face-change
 * publish and prepares the montage share of a new post.
 */
public class FollowPresenter implements Presenter<PublishResultListener> {

    public PublishResultListener view;

    @Override
    public void attachView(PublishResultListener view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The server's result code goes to the page as it is: 0 still merging, 1 done (with the new
     * post), 2 failed.
     */
    public void queryChangeFaceResult(final long fmrId) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The same id is passed back with the answer, so the page can tell which publish the
        // status belongs to.
        builder.put("fmrId", fmrId);
        FaceApi2.getApi().getFaceMergeTplResult(builder.build())
                .compose(Schedulers3.<com.bramelix.yingsi.core.bo.HttpResult<FaceMergeTPLResultDataEntity>>applySchedulers())
                .subscribe(new ApiCallback<FaceMergeTPLResultDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FaceMergeTPLResultDataEntity data) {
                        // A success without data is ignored, so the page hears nothing for that
                        // check.
                        if (view != null && data != null) {
                            view.onChangeFaceStatusChanged(data.getResult(), data.getContentData(), fmrId);
                        }
                    }
                });
    }

    /**
     * Builds the montage of the post's shown media and fetches its share data; a post without
     * media gives nothing.
     */
    public void requestMontageData(final YingSiMainEntity entity) {
        final MontageImageNeedDataEntity dataEntity = MontageHelper.build(entity);
        YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
        // Both the montage description and the shown media item are needed. When either is
        // missing, no share request is sent and the listener is never called.
        if (dataEntity == null || mediaEntity == null) {
            return;
        }
        WeiTuApi.getShareMedia(mediaEntity.cmId, new ResponseCallback<ShareMediaEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareMediaEntity shareMediaEntity) {
                if (view != null) {
                    view.onMontageDataLoaded(entity.cId, dataEntity, shareMediaEntity);
                }
            }
        });
    }
}
