package unnamed;

import com.bramelix.yingsi.core.bo.SystemConfigEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import rx.Subscription;

/**
 * The app configuration: the one for every user (system) and the one of the logged-in user
 * (self).
 */
public class ConfigApi {

    public static Subscription loadSystemConfig(ResultCallback2<SystemConfigEntity> callback) {
        return ApiServiceFactory.getInstance().getOrderService().getSystemConfig(HttpParam.DEFAULT)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadSelfConfig(ResultCallback2<SystemConfigEntity> callback) {
        return UserApi.getApiService().getSystemConfig(HttpParam.DEFAULT)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<>(callback));
    }
}
