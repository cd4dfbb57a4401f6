/*
 * Declares the question endpoints for Retrofit. Every request is a POST whose body is an HttpParam
 * built by the caller, except postReplyAsk, which sends a ReplyAskParam. Each returns an rx
 * Observable of HttpResult wrapping the typed data. Paths have no leading slash, so Retrofit
 * resolves them against the base URL's path. Nothing is sent until the Observable is subscribed.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.answer.FoundRecommendUserDataEntity;
import com.bramelix.yingsi.core.bo.answer.QuestionAnswerDataBo;
import com.bramelix.yingsi.core.bo.home.FoundNavDataEntity;
import com.bramelix.yingsi.core.bo.home.QuestionHotLabelDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.GoodFieldDataBo;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoListEntity;
import com.bramelix.yingsi.core.bo.publish.PostResultEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.core.bo.question.QuestionConf;
import com.bramelix.yingsi.core.bo.question.QuestionTipList;
import com.bramelix.yingsi.core.bo.question.QuestionUserList;
import com.bramelix.yingsi.core.bo.question.ReplyAskParam;
import com.bramelix.yingsi.core.bo.question.WdQuestionDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for questions, answers and good fields (wrapped by FoundRecommendApi).
 */
public interface QuestionApiService {

    /**
     * Answer lists for one user, for one good field and by search; all three share
     * QuestionAnswerDataBo.
     */
    @POST("question/answer/user/list")
    Observable<HttpResult<QuestionAnswerDataBo>> getUserAnswers(@Body HttpParam param);

    @POST("question/answer/field/list")
    Observable<HttpResult<QuestionAnswerDataBo>> getFdnAnswers(@Body HttpParam param);

    @POST("question/answer/search")
    Observable<HttpResult<QuestionAnswerDataBo>> searchQuestionAnswers(@Body HttpParam param);

    /**
     * Lives under dis/ rather than question/.
     */
    @POST("dis/nav")
    Observable<HttpResult<FoundNavDataEntity>> getFoundNav(@Body HttpParam param);

    /**
     * Typed as Object, as is updateQuestionNear, so callers get the wrapper with an untyped
     * payload.
     */
    @POST("question/field/info")
    Observable<HttpResult<Object>> getFdnInfo(@Body HttpParam param);

    @POST("question/near/set")
    Observable<HttpResult<Object>> updateQuestionNear(@Body HttpParam param);

    /**
     * Asking returns an AskQuestionResult. Answering, next, takes its own ReplyAskParam body and
     * returns a PostResultEntity.
     */
    @POST("question/ask")
    Observable<HttpResult<AskQuestionResult>> askQuestion(@Body HttpParam param);

    @POST("question/answer/add")
    Observable<HttpResult<PostResultEntity>> postReplyAsk(@Body ReplyAskParam param);

    /**
     * Returns a YingSiMainEntity after paying; QuestionApi.payWatchAnswer calls this.
     */
    @POST("question/answer/pay")
    Observable<HttpResult<YingSiMainEntity>> payWatchAnswer(@Body HttpParam param);

    @POST("question/wd/list")
    Observable<HttpResult<WdQuestionDataEntity>> getWdQuestions(@Body HttpParam param);

    @POST("question/conf")
    Observable<HttpResult<QuestionConf>> getQuestionConf(@Body HttpParam param);

    @POST("question/tips")
    Observable<HttpResult<QuestionTipList>> getQuestionTips(@Body HttpParam param);

    @POST("question/user/list")
    Observable<HttpResult<QuestionUserList>> getQuestionUsers(@Body HttpParam param);

    @POST("question/label/hot")
    Observable<HttpResult<QuestionHotLabelDataEntity>> getHotLabels(@Body HttpParam param);

    /**
     * Two field lists on different paths, question/field/list and question/field/all/list, both
     * returning GoodFieldDataBo; the search below returns a single GoodFieldBo.
     */
    @POST("question/field/list")
    Observable<HttpResult<GoodFieldDataBo>> getGoodFields(@Body HttpParam param);

    @POST("question/field/all/list")
    Observable<HttpResult<GoodFieldDataBo>> getGoodFieldList(@Body HttpParam param);

    @POST("question/field/search")
    Observable<HttpResult<GoodFieldBo>> searchGoodField(@Body HttpParam param);

    /**
     * Called by QuestionApi.deleteGoodField with an fdnId body.
     */
    @POST("question/field/del")
    Observable<HttpResult<Object>> deleteGoodField(@Body HttpParam param);

    /**
     * User lists for invitations to answer and for recommendations; the recommendation search
     * shares the recommendation result type.
     */
    @POST("question/invite/user/list")
    Observable<HttpResult<InviteReplyQuestionUserList>> getInviteReplyUsers(@Body HttpParam param);

    @POST("question/recommend/user/list")
    Observable<HttpResult<FoundRecommendUserDataEntity>> getRecommendUsers(@Body HttpParam param);

    @POST("question/recommend/user/search")
    Observable<HttpResult<FoundRecommendUserDataEntity>> searchRecommendUsers(@Body HttpParam param);

    @POST("question/answer/info")
    Observable<HttpResult<YingSiMainEntity>> getMainByCjr(@Body HttpParam param);

    /**
     * Share data, either for a question or by dv code; both return ShareQuestionEntity.
     */
    @POST("question/share")
    Observable<HttpResult<ShareQuestionEntity>> getShareQuestion(@Body HttpParam param);

    @POST("question/share/dv")
    Observable<HttpResult<ShareQuestionEntity>> getShareByDvCode(@Body HttpParam param);

    /**
     * The dv invite and its list use separate types: InviteDvInfoDataEntity for the invite call,
     * InviteDvInfoListEntity for the list.
     */
    @POST("question/dv/invite")
    Observable<HttpResult<InviteDvInfoDataEntity>> inviteDvUser(@Body HttpParam param);

    @POST("question/dv/list")
    Observable<HttpResult<InviteDvInfoListEntity>> getInviteDvList(@Body HttpParam param);
}
