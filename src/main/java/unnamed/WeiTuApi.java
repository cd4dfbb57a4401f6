/*
 * Wraps the app's HTTP endpoints as static methods. Each one builds an HttpParam from its
 * arguments, often adding optional keys only when a value is positive or non-empty. It then calls
 * the matching ApiService method obtained through getApiService, applies the Schedulers3
 * transformer and subscribes with an adapter that forwards the outcome to the caller's
 * ResultCallback2. Most methods return the Subscription so callers can unsubscribe; three return a
 * bare Observable for the caller to compose, and two endpoint methods return nothing. Composite
 * flows use Observable.zip to merge two responses into one result, and publishPost and appendPost
 * first upload local files through CosUploader2, then send the upload results to the server.
 * Shared state is the cached question template list, the found page saved through ObjectCache and
 * the per-post invite code in InviteCodeCache.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.FoundPageData;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.ListEntity;
import com.bramelix.yingsi.core.bo.RecommendUserListEntity;
import com.bramelix.yingsi.core.bo.ShareFaceEntity;
import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;
import com.bramelix.yingsi.core.bo.SensitiveWordEntity;
import com.bramelix.yingsi.core.bo.ShareUserEntity;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldHorizontalDataBo;
import com.bramelix.yingsi.core.bo.answer.AnswerFieldVerticalDataBo;
import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.bo.cos.PostPocket;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;
import com.bramelix.yingsi.core.bo.home.BestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.CommentDeleteResultDataEntity;
import com.bramelix.yingsi.core.bo.home.FollowStatusNumEntity;
import com.bramelix.yingsi.core.bo.home.MyNoticeNumDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsDynamicsDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsNoticesDataEntity;
import com.bramelix.yingsi.core.bo.home.NewsWeiTuReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.NoticeContentNumberDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserGroupEntity;
import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.SetBestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekMoreList;
import com.bramelix.yingsi.core.bo.home.WTJoinDeleteTextDataEntity;
import com.bramelix.yingsi.core.bo.home.WeiTuJoinFloorDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentDataEntity;
import com.bramelix.yingsi.core.bo.home.YsContentReadEntity;
import com.bramelix.yingsi.core.bo.home.YsLikeDataEntity;
import com.bramelix.yingsi.core.bo.home.YsPackListDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftRankDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteUserDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteUserEntity;
import com.bramelix.yingsi.core.bo.mine.MyLikeMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.PayPriceDataEntity;
import com.bramelix.yingsi.core.bo.mine.StatNumEntity;
import com.bramelix.yingsi.core.bo.publish.PostLocation;
import com.bramelix.yingsi.core.bo.publish.PostResultEntity;
import com.bramelix.yingsi.core.bo.publish.PostTaskData;
import com.bramelix.yingsi.core.bo.publish.PostTaskFilterList;
import com.bramelix.yingsi.core.bo.publish.PostTopicList;
import com.bramelix.yingsi.core.bo.question.QuestionTemplateList;
import com.bramelix.yingsi.core.bo.redpocket.RedPocketDetailList;
import com.bramelix.yingsi.core.events.newguide.HideCommentGuideEvent;
import com.bramelix.yingsi.core.events.newguide.HidePraiseGuideEvent;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.http.HttpRequestException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 接口请求封装
 */
public class WeiTuApi {

    /**
     * 问题模板列表缓存
     */
    public static QuestionTemplateList questionTemplates;

    /**
     * Looks up the service from the ApiServiceFactory singleton on every call rather than holding
     * a reference, so each request uses whatever getOrderService returns at that moment.
     */
    public static ApiService getApiService() {
        return ApiServiceFactory.getInstance().getOrderService();
    }

    /**
     * 获取问题模板列表，已缓存时直接返回
     */
    public static Subscription getQuestionTemplates(final ResultCallback2<QuestionTemplateList> callback) {
        // The cache counts as usable only when it is non-null and its list is non-empty; a cached
        // template list with no entries is treated like no cache and triggers a new request.
        if (questionTemplates != null && !CollectionUtils.isEmpty(questionTemplates.getList())) { // 已获取过则不再重新请求
            // On a cache hit the caller's onSuccess runs synchronously, before this method
            // returns, with code 0 and an empty message instead of a server code.
            callback.onSuccess(0, "", questionTemplates);
            // Subscribing to an empty Observable completes at once, so the returned Subscription
            // has nothing left to cancel, but callers can still treat it like any other return
            // value.
            return Observable.empty().subscribe();
        } else {
            // On a cache miss the result passes through two layers: an inner ResultCallback2 that
            // updates the cache and then notifies the caller, wrapped by a CallbackAdapter that
            // the subscription drives.
            return getApiService().getQuestionTemplates(HttpParam.DEFAULT)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(new ResultCallback2<QuestionTemplateList>() {
                    @Override
                    public void onSuccess(int code, String msg, QuestionTemplateList data) {
                        // The response is stored before the caller is told, so a
                        // getQuestionTemplates call made from inside the caller's onSuccess
                        // already hits the cache when the list is non-empty.
                        setQuestionTemplates(data);
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures leave the existing cache value untouched and are passed
                        // straight through.
                        callback.onFailure(t);
                    }
                }));
        }
    }

    /**
     * Replaces the cache unconditionally, including with null or a list with no entries; either of
     * those makes the next getQuestionTemplates call go to the network again. Returns the value
     * just stored.
     */
    public static QuestionTemplateList setQuestionTemplates(QuestionTemplateList templates) {
        questionTemplates = templates;
        return questionTemplates;
    }

    /**
     * Sends cId as the only key. Like most wrappers below, success and failure are forwarded
     * unchanged to the caller's ResultCallback2 through an ApiCallback, whose onFailure receives
     * an HttpRequestException.
     */
    public static Subscription getNoticeNumber(long cId, final ResultCallback2<NoticeContentNumberDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        final HttpParam value = sb.build();

        return getApiService().getNoticeContentNumber(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<NoticeContentNumberDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, NoticeContentNumberDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 获取发现页数据
     */
    public static Subscription getFoundPage(boolean b, final ResultCallback2<FoundPageData> callback) {
        // Delegates to loadFoundPage, which does both requests and the caching.
        return loadFoundPage(callback);
    }

    /**
     * 同时加载银丝列表和 SuperWeek 数据，成功后缓存发现页数据
     */
    public static Subscription loadFoundPage(final ResultCallback2<FoundPageData> callback) {
        // One service instance is used to build both requests that are zipped below.
        final ApiService apiService = getApiService();
        HttpParam.Builder sb = new HttpParam.Builder();
        // next is sent as an empty string rather than omitted, so the key is always present in
        // this list request.
        sb.put("next", "");
        // Each request passes through its own HttpResultTransformer before zipping, so whatever it
        // applies happens per response, before the two are combined.
        final Observable<HttpResult<YingSiMainDataEntity>> ysDataObs = apiService.getYsMainList(sb.build())
            .compose(new HttpResultTransformer());

        final Observable<HttpResult<SuperWeekDataEntity>> superWeekDataObs = apiService.getSuperWeek(HttpParam.DEFAULT)
            .compose(new HttpResultTransformer());

        // zip waits for one item from each request and combines them; if either request errors,
        // the zipped stream errors and onError below runs instead, so the caller never receives
        // half a page.
        return Observable.zip(ysDataObs, superWeekDataObs, new Func2<HttpResult<YingSiMainDataEntity>, HttpResult<SuperWeekDataEntity>, FoundPageData>() {
                @Override
                public FoundPageData call(HttpResult<YingSiMainDataEntity> dataEntityHttpResult, HttpResult<SuperWeekDataEntity> superWeekDataEntityHttpResult) {
                    // Only the data payloads are kept; the codes and messages of both responses
                    // are dropped here.
                    return new FoundPageData(dataEntityHttpResult.getData(), superWeekDataEntityHttpResult.getData());
                }
            })
            .compose(Schedulers3.applySchedulers())
            .subscribe(new SimpleSubscriber<FoundPageData>() {
                @Override
                public void onNext(FoundPageData foundPageData) {
                    super.onNext(foundPageData);
                    // The caller gets code 0 and an empty message because the zipped result
                    // carries no single server code.
                    callback.onSuccess(0, "", foundPageData);

                    // The cache write happens after the caller's onSuccess returns; a null result
                    // still reaches the callback but is not written to ObjectCache.
                    if (foundPageData != null) {
                        ObjectCache.saveFoundPageList(App.getContext(), foundPageData);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // On error nothing is written, so a found page saved earlier in ObjectCache
                    // stays as it was.
                    super.onError(t);
                    callback.onFailure(t);
                }
            });
    }

    /**
     * Sends only the next value. This method, getYsMainByNext, getYsMainByNextB, getYsMainByNextC
     * and getYsMainList build the same single-key param and differ only in the ApiService endpoint
     * they call.
     */
    public static Subscription getYsMainPage(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainPage(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Same request shape as getYsMainPage, sent to the getYsMainByNext endpoint.
     */
    public static Subscription getYsMainByNext(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainByNext(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Passes -1 as tlId, which the tlId > 0 test in getYsMainByMediaKeyShow drops, so no tlId key
     * is sent.
     */
    public static Subscription getYsMainByMediaKey(long cId, String mediaKey, long cmIdShow, final ResultCallback2<YingSiMainEntity> callback) {
        return getYsMainByMediaKeyShow(cId, mediaKey, cmIdShow, -1L, callback);
    }

    /**
     * Only cId is always sent; tlId and cmIdShow are added when above zero and mediaKey when
     * non-empty. Example: cId 7, an empty mediaKey, cmIdShow 0 and tlId 12 build a param holding
     * only cId 7 and tlId 12.
     */
    public static Subscription getYsMainByMediaKeyShow(long cId, String mediaKey, long cmIdShow, long tlId, final ResultCallback2<YingSiMainEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);

        if (tlId > 0) {
            sb.put("tlId", tlId);
        }

        if (!TextUtils.isEmpty(mediaKey)) {
            sb.put("mediaKey", mediaKey);
        }

        if (cmIdShow > 0) {
            sb.put("cmIdShow", cmIdShow);
        }

        HttpParam value = sb.build();

        return getApiService().getYsMain(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends both cId and next unconditionally; getYsMainData calls the same endpoint with next
     * fixed to an empty string.
     */
    public static Subscription getYsMainDataByCid(long cId, String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainDataByCid(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 获取银丝主页数据
     */
    public static Observable<HttpResult<YingSiMainDataEntity>> getYsMainData(long cId) {
        // Returns the Observable with the Schedulers3 transformer applied but not subscribed, so
        // the caller subscribes and owns the resulting Subscription.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("next", "");
        HttpParam value = sb.build();

        return getApiService().getYsMainDataByCid(value)
            .compose(Schedulers3.applySchedulers());
    }

    /**
     * Same cId and optional mediaKey rules as getYsMainByMediaKeyShow, without tlId or cmIdShow,
     * and returned unsubscribed for the caller to compose.
     */
    public static Observable<HttpResult<YingSiMainEntity>> getYsMainEntityData(long cId, String mediaKey) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        if (!TextUtils.isEmpty(mediaKey)) {
            sb.put("mediaKey", mediaKey);
        }
        HttpParam value = sb.build();

        return getApiService().getYsMain(value)
            .compose(Schedulers3.applySchedulers());
    }

    /**
     * 获取银丝列表
     */
    public static Subscription getYsMainList(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        // Sends only next; loadFoundPage calls the same endpoint with an empty next as one half of
        // its zip.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainList(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Variant of getYsMainPage aimed at the getYsMainByNextB endpoint; the parameters are
     * identical.
     */
    public static Subscription getYsMainByNextB(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainByNextB(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Variant of getYsMainPage aimed at the getYsMainByNextC endpoint; the parameters are
     * identical.
     */
    public static Subscription getYsMainByNextC(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getYsMainByNextC(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * All three keys are sent unconditionally, so a cId of 0 goes out as 0 rather than being left
     * out.
     */
    public static Subscription getYsReviewList(String next, int type, long cId, final ResultCallback2<YingSiMainReviewDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("type", type);
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().getYsReviewList(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainReviewDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainReviewDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * next and cId are always sent; mediaKey is added only when non-empty, and the from argument
     * is sent under the key nickName, also only when non-empty.
     */
    public static Subscription getYsLikes(String next, long cId, String mediaKey, String from, final ResultCallback2<YsLikeDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("cId", cId);

        if (!TextUtils.isEmpty(mediaKey)) {
            sb.put("mediaKey", mediaKey);
        }

        if (!TextUtils.isEmpty(from)) {
            sb.put("nickName", from);
        }
        HttpParam value = sb.build();

        return getApiService().getYsLikes(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YsLikeDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YsLikeDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Like getYsLikes without the name filter: next and cId always, mediaKey only when non-empty.
     */
    public static Subscription getYsComments(String next, long cId, String mediaKey, final ResultCallback2<YsCommentDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("cId", cId);

        if (!TextUtils.isEmpty(mediaKey)) {
            sb.put("mediaKey", mediaKey);
        }

        HttpParam value = sb.build();

        return getApiService().getYsComments(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YsCommentDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Selects comments by cmId instead of mediaKey; all three keys are sent even when zero.
     */
    public static Subscription getYsCommentsByMedia(String next, long cId, long cmId, final ResultCallback2<YsCommentDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("cId", cId);
        sb.put("cmId", cmId);
        HttpParam value = sb.build();

        return getApiService().getYsCommentsByMedia(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YsCommentDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YsCommentDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * content and cId are always sent; cmId and uIdSource only when positive. isAnonym is sent
     * only as 1 when true, so a non-anonymous comment carries no isAnonym key at all. Example:
     * cmId 0, uIdSource 55 and isAnonym false send content, cId and uIdSource 55.
     */
    public static Subscription releaseYsComment(String text, long cId, long cmId, long uIdSource, boolean isAnonym, final ResultCallback2<ReleaseYsCommentResultDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("content", text);
        sb.put("cId", cId);

        if (cmId > 0) {
            sb.put("cmId", cmId);
        }

        if (uIdSource > 0) {
            sb.put("uIdSource", uIdSource);
        }

        if (isAnonym) {
            sb.put("isAnonym", 1);
        }

        HttpParam value = sb.build();
        return getApiService().releaseComment(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ReleaseYsCommentResultDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, ReleaseYsCommentResultDataEntity data) {
                    // The hide-comment-guide event is posted before the caller's onSuccess runs;
                    // on failure no event is posted.
                    onCommentReleased();
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Runs the side effects of a successful comment, which here is posting HideCommentGuideEvent
     * through hideCommentGuide.
     */
    public static void onCommentReleased() {
        hideCommentGuide();
    }

    /**
     * Passes 0 as uIdSource, which the uIdSource > 0 test in releaseYsComment drops, so the
     * request carries no source user.
     */
    public static Subscription releaseYsCommentAnon(String text, long cId, long cmId, boolean isAnonym, final ResultCallback2<ReleaseYsCommentResultDataEntity> callback) {
        return releaseYsComment(text, cId, cmId, 0L, isAnonym, callback);
    }

    /**
     * The cId parameter is sent under the key cmtId, which replyYsCommentNoSource relies on when
     * it passes its cmtId here; uIdSource is added only when positive. Unlike releaseYsComment,
     * success posts no guide event.
     */
    public static Subscription replyYsComment(String text, long cId, long uIdSource, final ResultCallback2<ReleaseYsCommentResultDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("content", text);
        sb.put("cmtId", cId);

        if (uIdSource > 0) {
            sb.put("uIdSource", uIdSource);
        }

        HttpParam value = sb.build();
        return getApiService().replyComment(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ReleaseYsCommentResultDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, ReleaseYsCommentResultDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Passes 0 as uIdSource so the key is omitted; cmtId flows into replyYsComment's cId parameter
     * and out again as the cmtId key.
     */
    public static Subscription replyYsCommentNoSource(String text, long cmtId, final ResultCallback2<ReleaseYsCommentResultDataEntity> callback) {
        return replyYsComment(text, cmtId, 0L, callback);
    }

    /**
     * Passes 0 as uIdSource, so praiseComment sends no uIdSource key.
     */
    public static Subscription praiseMedia(int type, long answerId, long cmId, long cId, final ResultCallback2<PraiseResultDataEntity> callback) {
        return praiseComment(type, answerId, cmId, cId, 0L, callback);
    }

    /**
     * Arguments map to keys as follows: answerId is sent as cId, cmId as cmId, and the cId
     * argument as cjrId; uIdSource is added only when positive. type is final so the anonymous
     * success handler can read it.
     */
    public static Subscription praiseComment(final int type, long answerId, long cmId, long cId, long uIdSource, final ResultCallback2<PraiseResultDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("type", type);
        sb.put("cId", answerId);
        sb.put("cmId", cmId);
        sb.put("cjrId", cId);

        if (uIdSource > 0) {
            sb.put("uIdSource", uIdSource);
        }

        HttpParam value = sb.build();

        return getApiService().praise(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<PraiseResultDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, PraiseResultDataEntity data) {
                    // Only type 1 dismisses the praise guide; other types reach the callback
                    // without posting the event, and failures never post it.
                    if (type == 1) {
                        onPraiseGiven();
                    }
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Runs the side effects of a successful type 1 praise, which here is posting
     * HidePraiseGuideEvent through hidePraiseGuide.
     */
    public static void onPraiseGiven() {
        hidePraiseGuide();
    }

    /**
     * Posts a new event object on each call; both hide methods are public, so they can be used
     * without any network request.
     */
    public static void hidePraiseGuide() {
        EventBusHelper.post(new HidePraiseGuideEvent());
    }

    public static void hideCommentGuide() {
        EventBusHelper.post(new HideCommentGuideEvent());
    }

    /**
     * Sends the str argument as next together with cId and fdnId. The caller's callback goes
     * straight into a CallbackAdapter instead of the hand-written forwarding ApiCallback used by
     * most other wrappers.
     */
    public static Subscription getAnswerFieldVertical(String str, long cId, long fdnId, final ResultCallback2<AnswerFieldVerticalDataBo> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", str);
        sb.put("cId", cId);
        sb.put("fdnId", fdnId);
        HttpParam value = sb.build();

        return getApiService().getAnswerFieldVertical(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<AnswerFieldVerticalDataBo>(callback));
    }

    /**
     * Same three keys as getAnswerFieldVertical, sent to the horizontal endpoint.
     */
    public static Subscription getAnswerFieldHorizontal(String str, long cId, long fdnId, final ResultCallback2<AnswerFieldHorizontalDataBo> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", str);
        sb.put("cId", cId);
        sb.put("fdnId", fdnId);

        HttpParam value = sb.build();
        return getApiService().getAnswerFieldHorizontal(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<AnswerFieldHorizontalDataBo>(callback));
    }

    /**
     * Sends only cId; the payload is typed as Object, so callers get whatever the endpoint returns
     * without a specific model.
     */
    public static Subscription markMediaRead(long cId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().markMediaRead(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Same single-cId request shape as markMediaRead, sent to a different endpoint.
     */
    public static Subscription sendContentRequest(long cId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().sendContentRequest(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * All three ids are sent unconditionally, unlike getYsMainByMediaKeyShow where tlId is
     * optional.
     */
    public static Subscription deleteMediaTimeline(long cId, long cmId, long tlId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cmId", cmId);
        sb.put("tlId", tlId);
        HttpParam value = sb.build();

        return getApiService().deleteMediaTimeline(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * type is a String here, not an int as in most other type parameters, and is sent as given.
     */
    public static Subscription updateMediaType(String type, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("type", type);
        HttpParam value = sb.build();

        return getApiService().updateMediaType(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 上报媒体阅读数据
     */
    public static Subscription reportYsRead(long cId, List<ReportMediadYsReadDataEntity> cmIdData, final ResultCallback2<Object> callback) {
        // The whole list is put into the param as one value; it is sent even when empty, and its
        // wire form is decided by HttpParam.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cmIdData", cmIdData);

        HttpParam value = sb.build();

        return getApiService().reportYsRead(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 上报内容已读
     */
    public static Subscription reportContentRead(List<YsContentReadEntity> cIdData, final ResultCallback2<Object> callback) {
        // The list goes out under the key data, with no cId, unlike reportYsRead.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("data", cIdData);

        HttpParam value = sb.build();

        return getApiService().reportContentRead(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Calls an endpoint that takes no param object at all, unlike the endpoints that receive
     * HttpParam.DEFAULT.
     */
    public static Subscription getMyNoticeNum(final ResultCallback2<MyNoticeNumDataEntity> callback) {
        return getApiService().getMyNoticeNum()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<MyNoticeNumDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, MyNoticeNumDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getNewsDynamics(final ResultCallback2<NewsDynamicsDataEntity> callback) {
        // Another endpoint called with no param object.
        return getApiService().getNewsDynamics()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<NewsDynamicsDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, NewsDynamicsDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 获取通知列表
     */
    public static Subscription getNewsNotices(String nextNo, final ResultCallback2<NewsNoticesDataEntity> callback) {
        // nextNo is sent under the key next and is the only key.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", nextNo);
        HttpParam value = sb.build();

        return getApiService().getNewsNotices(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<NewsNoticesDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, NewsNoticesDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * 获取微图审核消息列表
     */
    public static Subscription getWeiTuReviewNews(String nextNo, final ResultCallback2<NewsWeiTuReviewDataEntity> callback) {
        // Same next-only request as getNewsNotices, aimed at the review-news endpoint.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", nextNo);
        HttpParam value = sb.build();

        return getApiService().getWeiTuReviewNews(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<NewsWeiTuReviewDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, NewsWeiTuReviewDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getGiftList(final ResultCallback2<GiftDataEntity> callback) {
        // HttpParam.DEFAULT is passed where the endpoint expects a param object but this request
        // has no keys of its own.
        return getApiService().getGiftList(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<GiftDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, GiftDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Unlike the callback wrappers, this neither applies the Schedulers3 transformer nor
     * subscribes, so the caller chooses how to subscribe and owns the Subscription.
     */
    public static Observable<GiveGiftDataEntity> giveGift(long cId, long cmId, long cjrId, long gId) {
        HttpParam.Builder sb = new HttpParam.Builder();
        // gId, cId, cjrId and cmId are all sent unconditionally, including zero values.
        sb.put("gId", gId);
        sb.put("cId", cId);
        sb.put("cjrId", cjrId);
        sb.put("cmId", cmId);

        HttpParam value = sb.build();
        // The map step strips the HttpResult wrapper and emits only the data, so code and message
        // do not reach the subscriber.
        return getApiService().giveGift(value)
            .compose(new HttpResultTransformer())
            .map(new Func1<HttpResult<GiveGiftDataEntity>, GiveGiftDataEntity>() {
                @Override
                public GiveGiftDataEntity call(HttpResult<GiveGiftDataEntity> responseResult) {
                    return responseResult.getData();
                }
            });
    }

    /**
     * Sends next plus the three ids cId, cjrId and cmId, all unconditionally.
     */
    public static Subscription getGiftRank(long cId, long cjrId, long cmId, String next, final ResultCallback2<GiftRankDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("cId", cId);
        sb.put("cjrId", cjrId);
        sb.put("cmId", cmId);
        HttpParam value = sb.build();

        return getApiService().getGiftRank(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<GiftRankDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, GiftRankDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * str is sent as next and j as uId.
     */
    public static Subscription getUserGiftRank(String str, long j, final ResultCallback2<GiftRankDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", str);
        sb.put("uId", j);
        HttpParam value = sb.build();

        return getApiService().getUserGiftRank(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<GiftRankDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, GiftRankDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Uses HttpParam.DEFAULT for a request with no keys of its own.
     */
    public static Subscription getShareQuestion(final ResultCallback2<ShareQuestionEntity> callback) {
        return getApiService().getShareQuestion(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareQuestionEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareQuestionEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getShareFace(final ResultCallback2<ShareFaceEntity> callback) {
        // No param object is passed to this endpoint.
        return getApiService().getShareFace()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareFaceEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareFaceEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends only cmId.
     */
    public static Subscription getShareMedia(long cmId, final ResultCallback2<ShareMediaEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cmId", cmId);
        HttpParam value = sb.build();

        return getApiService().getShareMedia(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareMediaEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareMediaEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends uId as the only key; getShareUserByIdNum reaches the same result type through the
     * idNum string instead.
     */
    public static Subscription getShareUser(long uId, final ResultCallback2<ShareUserEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("uId", uId);
        HttpParam value = sb.build();

        return getApiService().getShareUser(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareUserEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * idNum is sent as given, with no empty check.
     */
    public static Subscription getShareUserByIdNum(String idNum, final ResultCallback2<ShareUserEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("idNum", idNum);
        HttpParam value = sb.build();

        return getApiService().getShareUserByIdNum(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareUserEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getShareSelfInfo(final ResultCallback2<ShareSelfInfoEntity> callback) {
        // Keyless endpoint called with no param object.
        return getApiService().getShareSelfInfo()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ShareSelfInfoEntity>() {
                @Override
                public void onSuccess(int code, String msg, ShareSelfInfoEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * str is sent as next alongside cId; results go through CallbackAdapter.
     */
    public static Subscription getRedPocketDetail(long cId, String str, final ResultCallback2<RedPocketDetailList> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("next", str);

        HttpParam value = sb.build();
        return getApiService().getRedPocketDetail(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Sends only cId.
     */
    public static Subscription getYsPack(long cId, final ResultCallback2<YingSiPackDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().getYsPack(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiPackDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiPackDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Same cId-only request as getYsPack, sent to the list endpoint.
     */
    public static Subscription getYsPackList(long cId, final ResultCallback2<YsPackListDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().getYsPackList(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YsPackListDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YsPackListDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * next and cId are always sent; the service method called is getBestCandidates.
     */
    public static Subscription getBestCandidate(String next, long cId, final ResultCallback2<BestCandidateDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().getBestCandidates(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<BestCandidateDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, BestCandidateDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends cId and cjrId unconditionally; removeJoinFloor sends the same pair to a different
     * endpoint.
     */
    public static Subscription deletePost(long cId, long cjrId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cjrId", cjrId);
        HttpParam value = sb.build();

        return getApiService().deletePost(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Same cId and cjrId pair as deletePost, to the join-floor removal endpoint.
     */
    public static Subscription removeJoinFloor(long cId, long cjrId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cjrId", cjrId);
        HttpParam value = sb.build();

        return getApiService().removeJoinFloor(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * cId and next are both always sent.
     */
    public static Subscription getWeiTuJoinFloor(long cId, String next, final ResultCallback2<WeiTuJoinFloorDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getWeiTuJoinFloor(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<WeiTuJoinFloorDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, WeiTuJoinFloorDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends only cmtId; the delete result entity is passed to the caller as received.
     */
    public static Subscription deleteComment(long cmtId, final ResultCallback2<CommentDeleteResultDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cmtId", cmtId);
        HttpParam value = sb.build();

        return getApiService().deleteComment(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<CommentDeleteResultDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, CommentDeleteResultDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * The posts whose update notices the user turned off, paged by next.
     */
    public static Subscription getNoNoticeContents(String next, final ResultCallback2<YingSiMainDataEntity> callback) {
        // Builds the param inline and hands the caller's callback to CallbackAdapter.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        return getApiService().getNoNoticeContents(sb.build())
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * updateNoNotice is an int flag sent as given, together with cId and tlId, all
     * unconditionally.
     */
    public static Subscription updateNoticeSetting(long cId, int updateNoNotice, long tlId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("updateNoNotice", updateNoNotice);
        sb.put("tlId", tlId);
        HttpParam value = sb.build();

        return getApiService().updateNoNotice(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * inviteCode is sent as given, with no empty check.
     */
    public static Subscription getInviteUserByCode(String inviteCode, final ResultCallback2<InviteUserEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("inviteCode", inviteCode);
        HttpParam value = sb.build();

        return getApiService().getInviteUserByCode(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<InviteUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, InviteUserEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * The Subscription from subscribe is not returned to the caller, so the outcome is observable
     * only through the callback.
     */
    public static void reportUrl(String url, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("url", url);
        final HttpParam value = sb.build();

        getApiService().reportUrl(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * showCode is sent with cmId under the key cmIdShow, the same key getYsMainByMediaKeyShow
     * uses; as with reportUrl, the Subscription is not returned.
     */
    public static void submitShowCode(String showCode, long cmId, final ResultCallback2<YingSiMainEntity> callback) {

        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("showCode", showCode);
        sb.put("cmIdShow", cmId);

        HttpParam value = sb.build();
        getApiService().submitShowCode(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Sends only next.
     */
    public static Subscription getInviteUsers(String next, final ResultCallback2<InviteUserDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getInviteUsers(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<InviteUserDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, InviteUserDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Keyless request using HttpParam.DEFAULT.
     */
    public static Subscription getInviteUser(final ResultCallback2<InviteUserEntity> callback) {
        return getApiService().getInviteUser(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<InviteUserEntity>() {
                @Override
                public void onSuccess(int code, String msg, InviteUserEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Keyless request using HttpParam.DEFAULT.
     */
    public static Subscription getPayPrice(final ResultCallback2<PayPriceDataEntity> callback) {
        return getApiService().getPayPrice(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<PayPriceDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, PayPriceDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * str is sent as next and noticeUId as uId.
     */
    public static Subscription getUserYsMain(String str, long noticeUId, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", str);
        sb.put("uId", noticeUId);

        HttpParam value = sb.build();
        return getApiService().getUserYsMain(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Same keys as getUserYsMain, sent to the list endpoint.
     */
    public static Subscription getUserYsMainList(String next, long uId, final ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("uId", uId);

        HttpParam value = sb.build();
        return getApiService().getUserYsMainList(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<YingSiMainDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, YingSiMainDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends only uId.
     */
    public static Subscription getStatNum(long uId, final ResultCallback2<StatNumEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("uId", uId);
        HttpParam value = sb.build();

        return getApiService().getStatNum(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<StatNumEntity>() {
                @Override
                public void onSuccess(int code, String msg, StatNumEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Always returns a new ArrayList, empty when CollectionUtils reports the source empty, so
     * callers can modify the result without touching postBo's list and never receive null from
     * here.
     */
    public static ArrayList<Long> getInviteUserIds(PostBo postBo) {
        List<Long> inviteUids = postBo.getInviteList();
        if (CollectionUtils.isEmpty(inviteUids)) {
            return new ArrayList<>();
        }

        return new ArrayList<>(inviteUids);
    }

    /**
     * No param object; the ApiService method called is getFollowStatusNum.
     */
    public static Subscription getFollowStatus(final ResultCallback2<FollowStatusNumEntity> callback) {
        return getApiService().getFollowStatusNum()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<FollowStatusNumEntity>() {
                @Override
                public void onSuccess(int code, String msg, FollowStatusNumEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * Sends only next through CallbackAdapter.
     */
    public static Subscription getRecommendGroups(String next, final ResultCallback2<RecommendUserGroupEntity> callback) {
        HttpParam.Builder httpParam = new HttpParam.Builder();
        httpParam.put("next", next);
        HttpParam value = httpParam.build();

        return getApiService().getRecommendGroups(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Uses HttpParam.DEFAULT; getPostTaskData zips this same endpoint with the task filters.
     */
    public static Subscription getRecommendUserGroup(final ResultCallback2<RecommendUserGroupEntity> callback) {
        return getApiService().getRecommendUserGroup(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Calls a separate default endpoint with next fixed to an empty string.
     */
    public static Subscription getRecommendUserGroupDefault(final ResultCallback2<RecommendUserGroupEntity> callback) {
        HttpParam.Builder httpParam = new HttpParam.Builder();
        httpParam.put("next", "");
        HttpParam value = httpParam.build();

        return getApiService().getRecommendUserGroupDefault(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * scenes and nextNo, the latter as next, are always sent.
     */
    public static Subscription getRecommendUsers(int scenes, String nextNo, final ResultCallback2<RecommendUserListEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("scenes", scenes);
        sb.put("next", nextNo);
        HttpParam value = sb.build();

        return getApiService().getRecommendUsers(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<RecommendUserListEntity>() {
                @Override
                public void onSuccess(int code, String msg, RecommendUserListEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * uId and next are always sent.
     */
    public static Subscription getUserRecommendUsers(long uId, String next, final ResultCallback2<RecommendUserListEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("uId", uId);
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getUserRecommendUsers(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<RecommendUserListEntity>() {
                @Override
                public void onSuccess(int code, String msg, RecommendUserListEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * cId and cjrId are always sent.
     */
    public static Subscription getJoinDeleteText(long cId, long cjrId, final ResultCallback2<WTJoinDeleteTextDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cjrId", cjrId);
        HttpParam value = sb.build();

        return getApiService().getJoinDeleteText(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<WTJoinDeleteTextDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, WTJoinDeleteTextDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * cjbcId and cId are always sent.
     */
    public static Subscription setBestCandidate(long cjbcId, long cId, final ResultCallback2<SetBestCandidateDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cjbcId", cjbcId);
        sb.put("cId", cId);
        HttpParam value = sb.build();

        return getApiService().setBestCandidate(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<SetBestCandidateDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, SetBestCandidateDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * result is an int sent as given alongside cjrId.
     */
    public static Subscription setJoinResult(long cjrId, int result, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cjrId", cjrId);
        sb.put("result", result);
        HttpParam value = sb.build();

        return getApiService().setJoinResult(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getMyLikedMedia(int playType, String next, final ResultCallback2<MyLikeMediaDataEntity> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("uId", playType);
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getMyLikeMedia(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<MyLikeMediaDataEntity>() {
                @Override
                public void onSuccess(int i, String str, MyLikeMediaDataEntity myLikeMediaDataEntity) {
                    callback.onSuccess(i, str, myLikeMediaDataEntity);
                }

                @Override
                public void onFailure(HttpRequestException httpRequestException) {
                    callback.onFailure(httpRequestException);
                }
            });
    }

    /**
     * No param object is passed to this endpoint.
     */
    public static Subscription getReportTypes(final ResultCallback2<ReportTypeDataEntity> callback) {
        return getApiService().getReportTypes()
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<ReportTypeDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, ReportTypeDataEntity data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getPostTaskData(final ResultCallback2<PostTaskData> callback) {
        // One service instance builds both requests that are zipped below.
        final ApiService apiService = getApiService();

        // zip emits once both requests have produced a result; an error from either, or an
        // exception thrown while combining them, sends the stream to onError and the caller's
        // onFailure.
        return Observable.zip(
                apiService.getPostTaskFilters(HttpParam.DEFAULT).compose(new HttpResultTransformer()),
                apiService.getRecommendUserGroup(HttpParam.DEFAULT).compose(new HttpResultTransformer()),
                new Func2<HttpResult<PostTaskFilterList>, HttpResult<RecommendUserGroupEntity>, PostTaskData>() {
                        @Override
                        public PostTaskData call(HttpResult<PostTaskFilterList> taskFilterResult, HttpResult<RecommendUserGroupEntity> userGroupResult) {
                                // The raw ListEntity type is used for the filter data, so
                                // filterList takes whatever getList returns.
                                ListEntity taskFilterList = taskFilterResult.getData();
                                List<RecommendUserItemEntity> userList = userGroupResult.getData().getList();
                                PostTaskData data = new PostTaskData();
                                data.filterList = taskFilterList.getList();
                                data.userList = userList;
                                return data;
                        }
            })
            .compose(Schedulers3.applySchedulers())
            .subscribe(new SimpleSubscriber<PostTaskData>() {
                @Override
                public void onNext(PostTaskData data) {
                    // Code 0 and an empty message are reported, as in loadFoundPage, because two
                    // server responses were merged.
                    callback.onSuccess(0, "", data);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    callback.onFailure(t);
                }
            });
    }

    /**
     * Sends only next.
     */
    public static Subscription getSuperWeekMore(String next, final ResultCallback2<SuperWeekMoreList> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        return getApiService().getSuperWeekMore(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<SuperWeekMoreList>() {
                @Override
                public void onSuccess(int code, String msg, SuperWeekMoreList data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription getPostTopics(final ResultCallback2<PostTopicList> callback) {
        // No param object; results pass through CallbackAdapter.
        return getApiService().getPostTopics()
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadPage(String next, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        HttpParam value = sb.build();

        // retry(5L) resubscribes to the request after an error up to five times, so a failing call
        // is tried at most six times before the callback sees the last error. It sits before the
        // Schedulers3 transformer, so it repeats only the request.
        return getApiService().loadPage(value)
            .retry(5L)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Snapshots the post fields, uploads the local files through CosUploader2, and then inside
     * flatMap builds the publish param from the upload results and sends it. Any upload or request
     * error reaches the callback through CallbackAdapter.
     */
    public static Subscription publishPost(final PostBo postBo, final ResultCallback2<PostResultEntity> callback) {
        final String title = postBo.getTitle();
        // ctId is narrowed to int here and sent later only when above zero.
        final int vipType = (int) postBo.getCtId();
        // The upload list is copied so the jigsaw cover can be appended without changing postBo's
        // own list.
        final ArrayList<UploadFileEntity> uploadFiles = new ArrayList<>(postBo.getUploadList());
        // Invite ids are copied now; question mode instead uses getInviteReplyQuestionList, which
        // is read later inside flatMap.
        final ArrayList<Long> inviteUser = getInviteUserIds(postBo);
        final PostLocation publishLocation = postBo.getPublishLocation();
        final PostPocket pocket = postBo.getPocket();
        final boolean autoReview = postBo.isAutoReview();
        final float autoFaceScore = postBo.getFaceScore();
        final List joinCondition = postBo.getJoinCondition();
        final String shotImagePath = postBo.getJigsawShotImagePath();
        // Jigsaw mode is decided by whether the shot image file exists on disk, not by a flag on
        // the post.
        final boolean isJigsawMode = FileUtils.isFileExists(shotImagePath);
        if (isJigsawMode) {
            // The cover is appended last with type 1, which is what lets flatMap treat the final
            // upload result as the cover.
            uploadFiles.add(new UploadFileEntity(1, shotImagePath));
        }

        return CosUploader2.getImageUploader().upload(uploadFiles)
            .flatMap(new Func1<List<UploadResultFileEntity>, Observable<HttpResult<PostResultEntity>>>() {
                @Override
                public Observable<HttpResult<PostResultEntity>> call(List<UploadResultFileEntity> uploadResultFiles) {
                    // A count mismatch between files sent and results returned fails the whole
                    // publish with an Exception, so the server is not called with partial media.
                    // Example: 4 files but 3 results end here.
                    if (CollectionUtils.size(uploadFiles) != CollectionUtils.size(uploadResultFiles)) {
                        return Observable.error(new Exception("上传文件出错"));
                    }

                    ApiService apiService = getApiService();
                    HttpParam.Builder sb = new HttpParam.Builder();

                    if (!TextUtils.isEmpty(title)) {
                        sb.put("title", title);
                    }

                    // Only a positive ctId is sent.
                    if(vipType > 0) {
                        sb.put("ctId", vipType);
                    }

                    // postBo is read here, when the upload completes rather than when publishPost
                    // was called, so question-mode fields reflect the post at that later moment.
                    if (postBo.isQuestionMode()) {
                        List inviteQuestionUser = postBo.getInviteReplyQuestionList();
                        if (!CollectionUtils.isEmpty(inviteQuestionUser)) {
                            sb.put("uIdInvite", inviteQuestionUser);
                        }

                    } else {
                        if (!CollectionUtils.isEmpty(inviteUser)) {
                            sb.put("uIdInvite", inviteUser);
                        }
                    }

                    // joinCondition, position and pack are each sent only when present.
                    if (!CollectionUtils.isEmpty(joinCondition)) {
                        sb.put("joinCondition", joinCondition);
                    }

                    if (publishLocation != null) {
                        sb.put("position", publishLocation);
                    }

                    if (pocket != null) {
                        sb.put("pack", pocket);
                    }

                    // The first local file supplies the preview image used for measuring; for a
                    // video, type 2, its video image path is used instead of the file path.
                    UploadFileEntity mediaFile = uploadFiles.get(0);
                    String videoPreviewJpg = mediaFile.getFilepath();
                    if (mediaFile.type == 2) {
                        videoPreviewJpg = mediaFile.getVideoImage();
                    }

                    // 拼图模式下最后一个上传结果是封面
                    if (isJigsawMode) {
                        // Example: 3 photos plus the cover give 4 results; indexes 0 to 2 go to
                        // media and index 3 supplies urlCover.
                        List<UploadResultFileEntity> newUploadList = new ArrayList<>();
                        int size = uploadResultFiles.size();
                        for (int i = 0; i < size - 1; i++) {
                            newUploadList.add(uploadResultFiles.get(i));
                        }

                        sb.put("media", newUploadList);
                        UploadResultFileEntity jigsawFile = uploadResultFiles.get(size - 1);
                        sb.put("urlCover", jigsawFile.urlKey);
                    } else {
                        sb.put("media", uploadResultFiles);
                    }

                    // Question mode always measures the preview and sends type from getQaType, the
                    // question text, and isAnonym as 1 or 0.
                    if (postBo.isQuestionMode()) {
                        sb.put("type", postBo.getQaType());
                        sb.put("qaText", postBo.getQaText());
                        sb.put("isAnonym", postBo.isAnonym() ? 1 : 0);

                        // inJustDecodeBounds makes decodeFile read only the image size without
                        // allocating pixels; outWidth and outHeight then hold the dimensions.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(videoPreviewJpg, opts);

                        int imgW = opts.outWidth;
                        int imgH = opts.outHeight;
                        int dstW = 1080;
                        // Width is fixed at 1080 and height is scaled by the image's aspect ratio,
                        // then truncated by the int cast. Example: 1000 by 500 gives 500 / 1000 ×
                        // 1080 = 540.
                        int dstH = (int) (imgH * 1f / imgW * 1080f);

                        sb.put("width", dstW);
                        sb.put("height", dstH);

                    } else if (CollectionUtils.size(uploadResultFiles) >= 6) {
                        // At six or more upload results the post is sent as type 3 with a fixed
                        // 1080 by 1080 size and no decode. The count includes the jigsaw cover, so
                        // five photos plus a cover already reach six.
                        sb.put("type", 3);
                        sb.put("width", 1080);
                        sb.put("height", 1080);

                    } else {
                        // With fewer than six results outside question mode, the same bounds-only
                        // measurement is done, and no type key is sent.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(videoPreviewJpg, opts);

                        int imgW = opts.outWidth;
                        int imgH = opts.outHeight;
                        int dstW = 1080;
                        int dstH = (int) (imgH * 1f / imgW * 1080f);

                        sb.put("width", dstW);
                        sb.put("height", dstH);
                    }

                    // autoReview is always sent as 1 or 0; autoFaceScore goes along only when it
                    // is 1.
                    sb.put("autoReview", autoReview ? 1 : 0);
                    if (autoReview) {
                        sb.put("autoFaceScore", autoFaceScore);
                    }

                    HttpParam value = sb.build();
                    // The returned request Observable replaces the upload stream, so the callback
                    // receives the publish response, not the upload results.
                    return apiService.publishPost(value);
                }
            })
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Adds media to an existing post. It uses the same snapshot, jigsaw-cover and upload steps as
     * publishPost, but the request carries cId and cmId, has no invite, question, pocket or size
     * fields, and includes the invite code cached for cId.
     */
    public static Subscription appendPost(final PostBo postBo, final ResultCallback2<PostResultEntity> callback) {
        final long cId = postBo.getCid();
        final long cmId = postBo.getCmid();
        final String title = postBo.getTitle();
        final int vipType = (int) postBo.getCtId();
        final ArrayList<UploadFileEntity> uploadFiles = new ArrayList<>(postBo.getUploadList());
        final PostLocation publishLocation = postBo.getPublishLocation();
        postBo.getInviteCode();
        final String shotImagePath = postBo.getJigsawShotImagePath();
        final boolean isJigsawMode = FileUtils.isFileExists(shotImagePath);
        if (isJigsawMode) {
            uploadFiles.add(new UploadFileEntity(1, shotImagePath));
        }

        return CosUploader2.getImageUploader().upload(uploadFiles)
            .flatMap(new Func1<List<UploadResultFileEntity>, Observable<HttpResult<PostResultEntity>>>() {
                @Override
                public Observable<HttpResult<PostResultEntity>> call(List<UploadResultFileEntity> uploadResultFiles) {
                    // Same all-or-nothing upload count check as publishPost.
                    if (CollectionUtils.size(uploadFiles) != CollectionUtils.size(uploadResultFiles)) {
                        return Observable.error(new Exception("上传文件出错"));
                    }

                    ApiService apiService = getApiService();
                    HttpParam.Builder sb = new HttpParam.Builder();

                    if (!TextUtils.isEmpty(title)) {
                        sb.put("title", title);
                    }

                    if (vipType > 0) {
                        sb.put("ctId", vipType);
                    }

                    // cId and cmId identify the post being appended to and are always sent.
                    sb.put("cId", cId);
                    sb.put("cmId", cmId);

                    if (publishLocation != null) {
                        sb.put("position", publishLocation);
                    }

                    // type 3 is sent at six or more results, counting the cover; below that no
                    // type key is sent, and unlike publishPost no width or height is sent in
                    // either case.
                    if (CollectionUtils.size(uploadResultFiles) >= 6) {
                        sb.put("type", 3);
                    }

                    // 拼图模式下最后一个上传结果是封面
                    if (isJigsawMode) {
                        // Same split as publishPost: every result but the last becomes media, and
                        // the last becomes the cover.
                        List<UploadResultFileEntity> newUploadList = new ArrayList<>();
                        int size = uploadResultFiles.size();
                        for (int i = 0; i < size - 1; i++) {
                            newUploadList.add(uploadResultFiles.get(i));
                        }

                        sb.put("media", newUploadList);
                        UploadResultFileEntity jigsawFile = uploadResultFiles.get(size - 1);
                        sb.put("urlCover", jigsawFile.urlKey);
                    } else {
                        sb.put("media", uploadResultFiles);
                    }

                    // The invite code is read inside flatMap, after the upload, so a code stored
                    // for cId while uploading is still used; it is logged and sent only when
                    // non-empty.
                    String inviteCode = InviteCodeCache.get(cId);
                    Logger.d("invite code: " + inviteCode);
                    if (!TextUtils.isEmpty(inviteCode)) {
                        sb.put("inviteCode", inviteCode);
                    }

                    HttpParam value = sb.build();
                    return apiService.appendPost(value);
                }
            })
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<PostResultEntity>(callback) {
                @Override
                public void onResult(int code, String msg, PostResultEntity data) {
                    // After the adapter has handled the result, the cached code for cId is
                    // overwritten with an empty string, so the next append for that post sends no
                    // inviteCode key.
                    super.onResult(code, msg, data);
                    // 邀请码只使用一次，成功后清空
                    InviteCodeCache.put(cId, "");
                }
            });
    }

    /**
     * Calls updateCommentType with j as the cmId and str as the type and keeps no callback of its
     * own; the outcome is only logged.
     */
    public static Subscription backShareYsMedia2(long j, String str) {
        return updateCommentType(j, str, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int responseCode, String msg, Object data) {
                Logger.log("backShareYsMedia() - 成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.log("backShareYsMedia() - 失败 - e = " + t);
            }
        });
    }

    /**
     * j is sent as cmId and str as type.
     */
    public static Subscription updateCommentType(long j, String str, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cmId", j);
        sb.put("type", str);
        HttpParam value = sb.build();

        return getApiService().updateCommentType(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    /**
     * type and rtId are always sent; each id is added when zero or above, so callers pass a
     * negative value to leave one out. Example: uId -1, cmId 8, cId 0, cmtId -1 and cjrId -1 send
     * type, rtId, cmId 8 and cId 0.
     */
    public static Subscription reportMedia(int type, long rtId, long uId, long cmId, long cId, long cmtId, long cjrId, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("type", type);
        sb.put("rtId", rtId);
        if (uId >= 0) {
            sb.put("uId", uId);
        }

        if (cmId >= 0) {
            sb.put("cmId", cmId);
        }

        if (cId >= 0) {
            sb.put("cId", cId);
        }

        if (cmtId >= 0) {
            sb.put("cmtId", cmtId);
        }

        if (cjrId >= 0) {
            sb.put("cjrId", cjrId);
        }

        HttpParam value = sb.build();

        return getApiService().report(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new ApiCallback<Object>() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    callback.onSuccess(code, msg, data);
                }

                @Override
                public void onFailure(HttpRequestException e) {
                    callback.onFailure(e);
                }
            });
    }

    public static Subscription reportUser(long rtId, long uId, String text, List<String> imageList, final ResultCallback2<Object> callback) {
        HttpParam.Builder sb = new HttpParam.Builder();
        // type is fixed at 1 for user reports, on the same report endpoint that reportMedia uses;
        // text and imageList are added only when non-empty.
        sb.put("type", 1);
        sb.put("uId", uId);
        sb.put("rtId", rtId);

        if (!TextUtils.isEmpty(text)) {
            sb.put("text", text);
        }

        if (!CollectionUtils.isEmpty(imageList)) {
            sb.put("imageList", imageList);
        }

        HttpParam value = sb.build();

        return getApiService().report(value)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 收藏
     */
    public static Subscription collect(long cId, long cmId, long tlId, final ResultCallback2<Object> callback) {
        // All three ids are sent, even when zero.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        sb.put("cmId", cmId);
        sb.put("tlId", tlId);
        return getApiService().collect(sb.build())
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 取消收藏
     */
    public static Subscription cancelCollect(long cId, final ResultCallback2<Object> callback) {
        // Only cId is sent to undo a collect.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("cId", cId);
        return getApiService().cancelCollect(sb.build())
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 关闭推荐用户组
     */
    public static Subscription closeRecommendGroup(String curr, final ResultCallback2<Object> callback) {
        // curr is sent as given.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("curr", curr);
        return getApiService().closeRecommendGroup(sb.build())
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 按列表类型分页获取银丝列表
     */
    public static Subscription getMainData(String next, int listType, final ResultCallback2<YingSiMainDataEntity> callback) {
        // listType goes out under the key type, alongside next.
        HttpParam.Builder sb = new HttpParam.Builder();
        sb.put("next", next);
        sb.put("type", listType);
        return getApiService().getMainData(sb.build())
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 敏感词列表
     */
    public static Subscription fetchSensitiveWords(final ResultCallback2<SensitiveWordEntity> callback) {
        // Keyless request using HttpParam.DEFAULT; the word list is passed to the caller through
        // CallbackAdapter.
        return getApiService().fetchSensitiveWords(HttpParam.DEFAULT)
            .compose(Schedulers3.applySchedulers())
            .subscribe(new CallbackAdapter<>(callback));
    }
}
