/*
 * Builds tag requests. Each method puts its arguments into an HttpParam and calls the matching
 * ApiService method from the factory's order service. It then passes the observable to request(),
 * which applies the Schedulers3 schedulers and subscribes a CallbackAdapter that hands the
 * HttpResult on to the caller's callback. The returned Subscription lets callers cancel a request
 * in flight.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.RelatedTagList;
import com.bramelix.yingsi.core.bo.home.TagFollowDataEntity;
import com.bramelix.yingsi.core.bo.home.TagFollowResultEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagRecommendDataEntity;
import com.bramelix.yingsi.core.bo.home.TagYingSiList;
import com.bramelix.yingsi.core.bo.search.TagCategoryList;
import com.bramelix.yingsi.core.http.HttpParam;

import rx.Observable;
import rx.Subscription;

/**
 * Tag requests: categories, the posts of a tag (new or hot), tag info, related, recommended and
 * followed tags, follow and unfollow. Results arrive on the main thread.
 */
public class TagApi {

    public static ApiService getApi() {
        // The service is looked up on every call, not cached here.
        return ApiServiceFactory.getInstance().getOrderService();
    }

    /**
     * The one place that subscribes; every public method returns its Subscription so that a screen
     * can unsubscribe and stop the callback.
     */
    private static <T> Subscription request(Observable<HttpResult<T>> observable, ResultCallback2<T> callback) {
        return observable.compose(Schedulers3.<HttpResult<T>>applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription fetchTagCategories(String next, ResultCallback2<TagCategoryList> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // next is passed through as given, the same way as in every paged call below.
        builder.put("next", next);
        return request(getApi().fetchTagCategories(builder.build()), callback);
    }

    /**
     * The new and hot posts of a tag differ only in the endpoint; both send tlId and next.
     */
    public static Subscription getNewTags(long tlId, String next, ResultCallback2<TagYingSiList> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        builder.put("next", next);
        return request(getApi().getNewTags(builder.build()), callback);
    }

    public static Subscription getHotTags(long tlId, String next, ResultCallback2<TagYingSiList> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        builder.put("next", next);
        return request(getApi().getHotTags(builder.build()), callback);
    }

    /**
     * Looks up tag info by name; getTagById uses the same endpoint keyed by tlId instead of text.
     */
    public static Subscription getTagByText(String text, ResultCallback2<TagInfoEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("text", text);
        return request(getApi().getTagInfo(builder.build()), callback);
    }

    public static Subscription getTagById(long tlId, ResultCallback2<TagInfoEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        return request(getApi().getTagInfo(builder.build()), callback);
    }

    /**
     * Related tags of one tag, found by its tlId.
     */
    public static Subscription getRelatedTags(long tlId, ResultCallback2<RelatedTagList> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        return request(getApi().getRelatedTags(builder.build()), callback);
    }

    /**
     * Recommended tags are paged by next; searchTags returns the same result type, keyed by text.
     */
    public static Subscription loadRecommendTags(String next, ResultCallback2<TagRecommendDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        return request(getApi().loadRecommendTags(builder.build()), callback);
    }

    /**
     * The tags whose name holds the text.
     */
    public static Subscription searchTags(String text, ResultCallback2<TagRecommendDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("text", text);
        return request(getApi().searchTags(builder.build()), callback);
    }

    /**
     * Sends next, tlId and keyword together in one request.
     */
    public static Subscription loadFollowTags(String next, long tlId, String keyword, ResultCallback2<TagFollowDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);
        builder.put("tlId", tlId);
        builder.put("keyword", keyword);
        return request(getApi().loadFollowTags(builder.build()), callback);
    }

    /**
     * Follow and unfollow take the same parameters and result type, and differ only in the
     * endpoint.
     */
    public static Subscription follow(long tlId, ResultCallback2<TagFollowResultEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        return request(getApi().followTag(builder.build()), callback);
    }

    public static Subscription unfollow(long tlId, ResultCallback2<TagFollowResultEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("tlId", tlId);
        return request(getApi().unfollowTag(builder.build()), callback);
    }
}
