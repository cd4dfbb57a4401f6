/*
 * Retrofit interface that posts an HttpParam body to dis/class/content/list and emits the
 * HttpResult as an RxJava Observable.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface ContentListApi {
    @POST("dis/class/content/list")
    Observable<HttpResult<YingSiMainDataEntity>> fetchContentList(final @Body HttpParam params);
}
