/*
 * Declares Retrofit POST endpoints for face features: face-merge templates (list, statistics,
 * result and send), a biz token, face detection, personal number statistics and face info. Each
 * method returns an RxJava 1 Observable that emits the server's HttpResult wrapper around a typed
 * data entity. Paths are relative to the base URL of the Retrofit instance that creates this
 * interface.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLResultDataEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLSendResultDataEntity;
import com.bramelix.yingsi.core.bo.home.FaceMergeTPLStatDataEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FacePlusDetectDataEntity;
import com.bramelix.yingsi.core.bo.mine.MyNumStatDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Most calls send an HttpParam as the request body through the configured converter;
 * requestFaceBizToken and getFaceInfo send no body. With Retrofit's RxJava adapter, a request is
 * made only when the returned Observable is subscribed.
 */
public interface FaceApi {

    /* ===================================== 人脸融合 start ===================================== */
    /* 我的 -> 人脸融合(列表) */
    @POST("my/face/merge/tpl/list")
    Observable<HttpResult<FunProgramDataEntity>> listFaceMergeTpl(@Body HttpParam param);

    /* 我的 -> 人脸融合(统计) */
    @POST("my/face/merge/tpl/stat")
    Observable<HttpResult<FaceMergeTPLStatDataEntity>> getFaceMergeTplStat(@Body HttpParam param);

    /* 我的 -> 人脸融合(结果) */
    @POST("my/face/merge/tpl/result")
    Observable<HttpResult<FaceMergeTPLResultDataEntity>> getFaceMergeTplResult(@Body HttpParam param);

    /* 我的 -> 人脸融合(发送) */
    @POST("my/face/merge/tpl/send")
    Observable<HttpResult<FaceMergeTPLSendResultDataEntity>> sendFaceMergeTpl(@Body HttpParam param);
    /* ===================================== 人脸融合 end ===================================== */


    /* 获取bizToken */
    @POST("my/face/biz/token")
    Observable<HttpResult<FaceBizTokenDataEntity>> requestFaceBizToken();

    /* 人脸检测 */
    @POST("my/face/plus/detect")
    Observable<HttpResult<FacePlusDetectDataEntity>> detectFacePlus(@Body HttpParam param);

    /* 我的数据 */
    @POST("my/num/stat")
    Observable<HttpResult<MyNumStatDataEntity>> getMyNumStat(@Body HttpParam param);

    /* 颜值信息 */
    @POST("my/face/info")
    Observable<HttpResult<FaceInfoDataEntity>> getFaceInfo();
}
