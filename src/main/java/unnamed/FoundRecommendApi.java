/*
 * Builds HttpParam requests for question, answer, invite and discovery calls on the service from
 * getApi(), and returns each call's Subscription so callers can unsubscribe. Most methods differ
 * only in their keys and endpoint, and parameterless calls reuse HttpParam.DEFAULT. Question
 * configuration is the exception: cachedConf keeps the last result seen, and getQuestionConf()
 * answers from it at once when it is non-null and fetches otherwise.
 */
package unnamed;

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
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;
import com.bramelix.yingsi.core.bo.question.InviteReplyQuestionUserList;
import com.bramelix.yingsi.core.bo.question.QuestionConf;
import com.bramelix.yingsi.core.bo.question.QuestionTipList;
import com.bramelix.yingsi.core.bo.question.QuestionUserList;
import com.bramelix.yingsi.core.bo.question.WdQuestionDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Static helpers for the question and discovery endpoints. Each request chain applies
 * Schedulers3.transformer() and then wraps the caller's callback in a CallbackAdapter. The Subscription
 * each method returns is whatever that chain yields.
 */
public class FoundRecommendApi {

    /**
     * Shared by all callers and written only through setCachedConf; while it is null, the next
     * getQuestionConf() goes to the network.
     */
    public static QuestionConf cachedConf;

    /**
     * Returns its argument so a caller can store and use the value in one expression; passing null
     * clears the cache.
     */
    public static QuestionConf setCachedConf(QuestionConf conf) {
        cachedConf = conf;
        return conf;
    }


    /**
     * Sends uId and next and delivers that user's answers as QuestionAnswerDataBo.
     */
    public static Subscription fetchUserAnswers(int uId, String next,
                                       ResultCallback2<QuestionAnswerDataBo> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("uId", uId);
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .getUserAnswers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchFoundNav(int navType, ResultCallback2<FoundNavDataEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("navType", navType);
        HttpParam param = builder.build();

        return getApi()
                .getFoundNav(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * The callback is typed Object, so the caller gets the response with no specific model and
     * must cast it itself.
     */
    public static Subscription fetchFdnInfo(long fdnId, ResultCallback2<Object> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("fdnId", fdnId);
        HttpParam param = builder.build();

        return getApi()
                .getFdnInfo(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * isNear is sent as an int rather than a boolean, e.g. true becomes 1 and false becomes 0.
     */
    public static Subscription updateQuestionNear(long qtrId, boolean isNear,
                                         List<Integer> uIdList,
                                         ResultCallback2<Object> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("qtrId", qtrId);
        builder.put("isNear", isNear ? 1 : 0);
        // uIdList is left out when CollectionUtils.isEmpty reports it empty, so the request then
        // carries only qtrId and isNear.
        if (!CollectionUtils.isEmpty(uIdList)) {
            builder.put("uIdList", uIdList);
        }

        return getApi()
                .updateQuestionNear(builder.build()).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * text, uIdOpt and money are all put as given, with no range or null check in this method.
     */
    public static Subscription askQuestion(String text, int uIdOpt, long money,
                                  ResultCallback2<AskQuestionResult> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("text", text);
        builder.put("uIdOpt", uIdOpt);
        builder.put("money", money);

        return getApi()
                .askQuestion(builder.build()).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Same result type as fetchUserAnswers, but keyed by fdnId instead of uId.
     */
    public static Subscription fetchFdnAnswers(String next, long fdnId,
                                      ResultCallback2<QuestionAnswerDataBo> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("fdnId", fdnId);
        HttpParam param = builder.build();

        return getApi()
                .getFdnAnswers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Delegates with an empty account, so the request still carries an account key alongside the
     * other four.
     */
    public static Subscription inviteDvUserWithoutAccount(String nickName, String remark,
                                                 List<Long> fdnIdList, String avatarKey,
                                                 ResultCallback2<InviteDvInfoDataEntity> cb) {
        return FoundRecommendApi.inviteDvUser(nickName, "", remark, fdnIdList, avatarKey, cb);
    }

    /**
     * Puts every key without checks, unlike updateQuestionNear, which skips an empty uIdList.
     */
    public static Subscription inviteDvUser(String nickName, String account, String remark,
                                   List<Long> fdnIdList, String avatarKey,
                                   ResultCallback2<InviteDvInfoDataEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", nickName);
        builder.put("account", account);
        builder.put("remark", remark);
        builder.put("fdnIdList", fdnIdList);
        builder.put("avatarKey", avatarKey);
        HttpParam param = builder.build();

        return getApi()
                .inviteDvUser(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Sends the search text with next and returns the same QuestionAnswerDataBo model as the
     * answer lists.
     */
    public static Subscription searchQuestionAnswers(String text, String next,
                                            ResultCallback2<QuestionAnswerDataBo> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("text", text);
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .searchQuestionAnswers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Returns share data for one question as ShareQuestionEntity, the same model
     * fetchShareByDvCode yields from a dvCode.
     */
    public static Subscription fetchShareQuestion(long qtrId, ResultCallback2<ShareQuestionEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("qtrId", qtrId);
        HttpParam param = builder.build();

        return getApi()
                .getShareQuestion(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * The keyword is sent under the key nickName; renaming the parameter does not change the key.
     */
    public static Subscription searchRecommendUsers(String keyword, String next,
                                           ResultCallback2<FoundRecommendUserDataEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("nickName", keyword);
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .searchRecommendUsers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Shares FoundRecommendUserDataEntity with searchRecommendUsers, but this call is keyed by
     * fdnId rather than by a keyword.
     */
    public static Subscription fetchRecommendUsers(String next, long fdnId,
                                          ResultCallback2<FoundRecommendUserDataEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("fdnId", fdnId);
        HttpParam param = builder.build();

        return getApi()
                .getRecommendUsers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Calls the same endpoint as fetchInviteReplyUsersScene but sends no scene key.
     */
    public static Subscription fetchInviteReplyUsers(String next,
                                            ResultCallback2<InviteReplyQuestionUserList> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .getInviteReplyUsers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Uses a different endpoint from fetchGoodFields even though both send HttpParam.DEFAULT and
     * yield GoodFieldDataBo.
     */
    public static Subscription fetchGoodFieldList(ResultCallback2<GoodFieldDataBo> cb) {
        return getApi()
                .getGoodFieldList(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchMainByCjr(long cjrId,
                                     ResultCallback2<YingSiMainEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("cjrId", cjrId);
        HttpParam param = builder.build();

        return getApi()
                .getMainByCjr(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchHotLabels(ResultCallback2<QuestionHotLabelDataEntity> cb) {
        return getApi()
                .getHotLabels(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Adds scene with the fixed value 1 to the request that fetchInviteReplyUsers sends.
     */
    public static Subscription fetchInviteReplyUsersScene(String next,
                                                 ResultCallback2<InviteReplyQuestionUserList> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("scene", 1);
        HttpParam param = builder.build();

        return getApi()
                .getInviteReplyUsers(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Looks share data up by dvCode instead of by a question id.
     */
    public static Subscription fetchShareByDvCode(String dvCode,
                                         ResultCallback2<ShareQuestionEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("dvCode", dvCode);
        HttpParam param = builder.build();

        return getApi()
                .getShareByDvCode(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchInviteDvList(String next,
                                        ResultCallback2<InviteDvInfoListEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .getInviteDvList(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchGoodFields(ResultCallback2<GoodFieldDataBo> cb) {
        return getApi()
                .getGoodFields(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchWdQuestions(String next, ResultCallback2<WdQuestionDataEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        HttpParam param = builder.build();

        return getApi()
                .getWdQuestions(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * The result is a single GoodFieldBo rather than the GoodFieldDataBo that the two list calls
     * return.
     */
    public static Subscription searchGoodField(String name, ResultCallback2<GoodFieldBo> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("name", name);
        HttpParam param = builder.build();

        return getApi()
                .searchGoodField(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    public static Subscription fetchQuestionTips(ResultCallback2<QuestionTipList> cb) {
        return getApi()
                .getQuestionTips(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Looked up from ApiServiceFactory on each call rather than held in a field, so every request
     * uses the service the factory returns at that moment.
     */
    public static QuestionApiService getApi() {
        return ApiServiceFactory.getInstance().getQuestionApiService();
    }

    public static Subscription fetchQuestionUsers(ResultCallback2<QuestionUserList> cb) {
        return getApi()
                .getQuestionUsers(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * A cached config is answered at once on the caller's thread with code 0 and an empty message.
     * The returned Subscription comes from an empty Observable, so callers still get a
     * Subscription to hold or unsubscribe, just as from a network call.
     */
    public static Subscription getQuestionConf(ResultCallback2<QuestionConf> cb) {
        QuestionConf conf = FoundRecommendApi.cachedConf;
        if (conf != null) {
            cb.onResult(0, "", conf);
            return Observable.empty().subscribe();
        }

        // Two calls made before the first response both reach the network, because cachedConf is
        // set only when a result comes back.
        return getApi()
                .getQuestionConf(HttpParam.DEFAULT).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<QuestionConf>(cb) {
                    @Override
                    public void onResult(int code, String msg, QuestionConf data) {
                        // The caller's callback runs before the cache is written, so a
                        // getQuestionConf() made inside it still fetches. The data is stored
                        // whatever code came with it, and null leaves the cache empty.
                        super.onResult(code, msg, data);

                        FoundRecommendApi.setCachedConf(data);
                    }
                });
    }
}
