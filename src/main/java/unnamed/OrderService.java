/*
 * Retrofit endpoints for orders, order checks, recharge options and rewards, all POSTs whose
 * parameters travel as the HttpParam body. Each answer is wrapped in HttpResult and arrives as an
 * rx Observable, which OrderApi schedules and subscribes.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.wallet.RechargeList;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for pay orders, their check, the recharge options and rewards (wrapped by
 * OrderApi).
 */
public interface OrderService {

    @POST("pay/order/create")
    Observable<HttpResult<PayEntity>> createOrder(@Body HttpParam param);

    @POST("pay/order/check")
    Observable<HttpResult<PayCheckOrderEntity>> checkOrder(@Body HttpParam param);

    @POST("pay/recharge/list")
    Observable<HttpResult<RechargeList>> getRechargeList(@Body HttpParam param);

    @POST("pay/reward")
    Observable<HttpResult<String>> reward(@Body HttpParam param);
}
