/*
 * Each method POSTs one HttpParam body to a relative path and returns an rx Observable of the
 * HttpResult wrapper around a typed payload. Retrofit builds the implementation from these
 * annotations, so each path string must match the server route it names.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.task.ApplyResultBo;
import com.bramelix.yingsi.core.bo.task.CashBindBo;
import com.bramelix.yingsi.core.bo.task.TaskApplyRecordListBo;
import com.bramelix.yingsi.core.bo.task.TaskAssetsBo;
import com.bramelix.yingsi.core.bo.task.TaskBillingListBo;
import com.bramelix.yingsi.core.bo.task.TaskListBo;
import com.bramelix.yingsi.core.bo.task.TaskRewardsBo;
import com.bramelix.yingsi.core.bo.wallet.ExchangeList;
import com.bramelix.yingsi.core.bo.wallet.ExchangeResultEntity;
import com.bramelix.yingsi.core.bo.wallet.GoldConfEntity;
import com.bramelix.yingsi.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for tasks, assets, cash binding, withdrawals and gold (wrapped by TaskApi).
 */
public interface TaskService {

    /**
     * Like every call here, nothing is sent until the returned Observable is subscribed.
     */
    @POST("task/apply")
    Observable<HttpResult<ApplyResultBo>> apply(@Body HttpParam param);

    @POST("task/bill/list")
    Observable<HttpResult<TaskBillingListBo>> getBillingList(@Body HttpParam param);

    @POST("task/cash/bind")
    Observable<HttpResult<CashBindBo>> bindCash(@Body HttpParam param);

    /**
     * Reads the current binding as the same CashBindBo type that bindCash returns.
     */
    @POST("task/cash/bind/info")
    Observable<HttpResult<CashBindBo>> getCashBind(@Body HttpParam param);

    @POST("task/apply/list")
    Observable<HttpResult<TaskApplyRecordListBo>> getApplyRecords(@Body HttpParam param);

    @POST("task/assets")
    Observable<HttpResult<TaskAssetsBo>> getAssets(@Body HttpParam param);

    @POST("gold/conf")
    Observable<HttpResult<GoldConfEntity>> getGoldConf(@Body HttpParam param);

    @POST("gold/exchange/list")
    Observable<HttpResult<ExchangeList>> getExchangeList(@Body HttpParam param);

    @POST("gold/exchange")
    Observable<HttpResult<ExchangeResultEntity>> exchange(@Body HttpParam param);

    @POST("task/list")
    Observable<HttpResult<TaskListBo>> getTaskList(@Body HttpParam param);

    @POST("task/reward")
    Observable<HttpResult<TaskRewardsBo>> claimReward(@Body HttpParam param);
}
