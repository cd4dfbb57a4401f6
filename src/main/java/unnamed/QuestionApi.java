/*
 * Each method puts its arguments into an HttpParam and calls the matching QuestionApiService
 * request through getApi. It then applies Schedulers3.transformer and subscribes a CallbackAdapter
 * that reports to the callback. The returned Subscription lets the caller unsubscribe.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldDataBo;
import com.bramelix.yingsi.core.http.HttpParam;

import rx.Subscription;

/**
 * The question and answer requests as the screens call them: those of FoundRecommendApi plus
 * the paid viewing of an answer.
 */
public class QuestionApi extends FoundRecommendApi {

    public static Subscription getGoodFieldList(ResultCallback2<GoodFieldDataBo> cb) {
        // Forwards to the inherited fetchGoodFieldList.
        return fetchGoodFieldList(cb);
    }

    /**
     * Pays to see an answer. A balance that is too low fails with errcode 200401.
     */
    public static Subscription payWatchAnswer(long id, ResultCallback2<YingSiMainEntity> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The body carries only id and is posted to question/answer/pay.
        builder.put("id", id);
        HttpParam param = builder.build();

        return getApi()
                .payWatchAnswer(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }

    /**
     * Deletes a good-at field the user created.
     */
    public static Subscription deleteGoodField(long fdnId, ResultCallback2<Object> cb) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The body carries only fdnId and is posted to question/field/del; the result is untyped.
        builder.put("fdnId", fdnId);
        HttpParam param = builder.build();

        return getApi()
                .deleteGoodField(param).compose(Schedulers3.transformer())
                .subscribe(new CallbackAdapter<>(cb));
    }
}
