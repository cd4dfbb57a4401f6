package unnamed;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;
import com.bramelix.yingsi.core.bo.face.FaceMergeResult;
import com.bramelix.yingsi.core.bo.home.ChangeFaceLocalDataEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLSendResultDataEntity;
import com.bramelix.yingsi.core.events.FunProgramOneKeyChangeFaceSuccessEvent;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.ui.activitys.publish.utils.ServerMergeFailException;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Sends the user's photo to a face-merge program: the photo is uploaded (once), then the server
 * starts the merge of template and photo. The merge's id is kept in FaceInfoSp, where the follow
 * page picks it up to show the result, and FunProgramOneKeyChangeFaceSuccessEvent closes the
 * program screens.
 */
public class ChangeFacePresenter implements Presenter<ChangeFaceView> {

    public ChangeFaceView view;
    public Subscription subscription;

    @Override
    public void attachView(ChangeFaceView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Uploads the local photo, keeps its key on the view, then starts the merge.
     */
    public void uploadAndCreate() {
        if (view == null) {
            return;
        }
        UploadFileEntity photo = new UploadFileEntity(1, view.getLocalImagePath());
        subscription = CosUploader2.getImageUploader().upload(Collections.singletonList(photo))
                .compose(Schedulers3.<List<UploadResultFileEntity>>applySchedulers())
                .subscribe(new Action1<List<UploadResultFileEntity>>() {
                    @Override
                    public void call(List<UploadResultFileEntity> results) {
                        if (view == null) {
                            return;
                        }
                        if (CollectionUtils.isEmpty(results)) {
                            onFailed(new ServerMergeFailException(new FaceMergeResult()));
                            return;
                        }
                        view.setRemoteImagePath(results.get(0).urlKey);
                        createWithRemoteImage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        onFailed(error);
                    }
                });
    }

    /**
     * Starts the merge with the photo already uploaded.
     */
    public void createWithRemoteImage() {
        if (view == null) {
            return;
        }
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("fmtId", view.getTemplateId());
        builder.put("photoKey", view.getRemoteImagePath());
        final String cover = view.getCoverImageUrl();
        FaceApi2.getApi().sendFaceMergeTpl(builder.build())
                .compose(Schedulers3.<com.bramelix.yingsi.core.bo.HttpResult<FaceMergeTPLSendResultDataEntity>>applySchedulers())
                .subscribe(new ApiCallback<FaceMergeTPLSendResultDataEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, FaceMergeTPLSendResultDataEntity data) {
                        if (data == null || data.getFmrId() <= 0) {
                            onFailed(new ServerMergeFailException(new FaceMergeResult()));
                            return;
                        }
                        FaceInfoSp.getInstance().setChangeFaceLocalData(new ChangeFaceLocalDataEntity(data.getFmrId(), cover));
                        if (view != null) {
                            view.dismissProgress();
                        }
                        EventBusHelper.post(new FunProgramOneKeyChangeFaceSuccessEvent());
                    }

                    @Override
                    public void onFailure(HttpRequestException e) {
                        onFailed(e);
                    }
                });
    }

    public final void onFailed(Throwable error) {
        Logger.log("face merge failed: " + error);
        if (view != null) {
            view.dismissProgress();
            view.onFaceMergeFailed();
        }
    }
}
