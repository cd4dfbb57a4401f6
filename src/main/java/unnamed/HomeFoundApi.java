/*
 * Each call builds an HttpParam with ccId and the next cursor and posts it through the media
 * service's fetchContentList. It then applies the shared scheduler transformer and hands results
 * to the callback through CallbackAdapter. The first page is the same request with an empty
 * cursor.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import rx.Subscription;

/**
 * The post lists of one found-page class (ccId), paged by next.
 */
public class HomeFoundApi {

    public static Subscription getList(int ccId, ResultCallback2<YingSiMainDataEntity> callback) {
        return getNextList(ccId, "", callback);
    }

    public static Subscription getNextList(int ccId, String next, ResultCallback2<YingSiMainDataEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("ccId", ccId);
        builder.put("next", next);
        // The returned Subscription lets the caller unsubscribe, for example when its screen goes
        // away.
        return ApiServiceFactory.getInstance().getMediaService().fetchContentList(builder.build())
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }
}
