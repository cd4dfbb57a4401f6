/*
 * Static request helpers over the FaceApi service that getApi takes from ApiServiceFactory. Each
 * helper builds its parameters with HttpParam.Builder or HttpParam.DEFAULT. The face detections
 * return an Observable for the caller to subscribe to. The other helpers apply
 * Schedulers3.applySchedulers and subscribe with a CallbackAdapter around the given
 * ResultCallback2, returning the Subscription. onLogin chains getFaceInfo into FaceInfoSp.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatDataEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FacePlusDetectDataEntity;
import com.bramelix.yingsi.core.bo.mine.MyNumStatDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.sp.FaceInfoSp;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Requests of the face value screens and the "mine" counts, over FaceApi.
 */
public class FaceApi2 {

    public static FaceApi getApi() {
        // The FaceApi comes from getUploadService, and every request in this class goes through
        // it.
        return ApiServiceFactory.getInstance().getUploadService();
    }

    /**
     * 颜值检测. The caller picks the threads; a refused detection fails with
     * HttpCommonException (errcode 200311 / 200312, data still readable).
     */
    public static Observable<FacePlusDetectDataEntity> facePlusDetect(int type, String bizNo, String photoKey) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", type);
        // An empty or null bizNo or photoKey is left out of the request rather than sent empty;
        // type is always sent.
        if (!TextUtils.isEmpty(bizNo)) {
            builder.put("bizNo", bizNo);
        }
        if (!TextUtils.isEmpty(photoKey)) {
            builder.put("photoKey", photoKey);
        }
        // map only sees results that pass through HttpResultTransformer, and it unwraps their
        // data.
        return getApi().detectFacePlus(builder.build())
                .compose(new HttpResultTransformer<FacePlusDetectDataEntity>())
                .map(new Func1<HttpResult<FacePlusDetectDataEntity>, FacePlusDetectDataEntity>() {
                    @Override
                    public FacePlusDetectDataEntity call(HttpResult<FacePlusDetectDataEntity> result) {
                        return result.getData();
                    }
                });
    }

    /**
     * 活体检测结果, the same detection keyed by the liveness bizNo.
     */
    public static Observable<FacePlusDetectDataEntity> detectLivePicture(int type, String bizNo, String photoKey) {
        // Same request and parameters as facePlusDetect; only the name differs.
        return facePlusDetect(type, bizNo, photoKey);
    }

    public static Subscription getFaceInfo(ResultCallback2<FaceInfoDataEntity> callback) {
        // Unsubscribing the returned Subscription stops the callback from being called.
        return getApi().getFaceInfo()
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Refreshes the stored face info of the user who just logged in; failures are only logged.
     */
    public static void onLogin() {
        getFaceInfo(new ResultCallback2<FaceInfoDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FaceInfoDataEntity data) {
                // Null data leaves the stored face info as it was.
                if (data != null) {
                    FaceInfoSp.getInstance().saveFaceInfoData(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // getMessage can be null, in which case the log reads "null".
                Logger.log("face info after login failed: " + error.getMessage());
            }
        });
    }

    public static Subscription getMyNumStat(int uId, ResultCallback2<MyNumStatDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);
        return getApi().getMyNumStat(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription getFunPrograms(ResultCallback2<FunProgramDataEntity> callback) {
        // Sends the shared default parameters, as getFaceMergeTplStat does.
        return getApi().listFaceMergeTpl(HttpParam.DEFAULT)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription getFaceMergeTplStat(ResultCallback2<FaceMergeTPLStatDataEntity> callback) {
        return getApi().getFaceMergeTplStat(HttpParam.DEFAULT)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }
}
