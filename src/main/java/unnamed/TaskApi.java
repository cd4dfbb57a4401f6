/*
 * Wraps task and wallet endpoints of a TaskService as static calls. Each call builds an HttpParam
 * from its arguments, or uses HttpParam.DEFAULT when there are none. It then applies
 * Schedulers3.applySchedulers to the Observable and subscribes a CallbackAdapter around the
 * caller's ResultCallback2. The returned Subscription lets the caller cancel. refreshAssets
 * instead keeps no handle, stores fetched assets in LoginSp and then posts a
 * TaskAssetsChangeEvent.
 */
package unnamed;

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
import com.bramelix.yingsi.core.events.task.TaskAssetsChangeEvent;
import com.bramelix.yingsi.core.http.HttpParam;
import com.bramelix.yingsi.core.sp.LoginSp;

import rx.Subscription;

public class TaskApi {
    public static TaskService getTaskService() {
        // The service is looked up from ApiServiceFactory on every call, through getShareService,
        // rather than held in a field.
        return ApiServiceFactory.getInstance().getShareService();
    }

    /**
     * 申请任务
     */
    public static Subscription applyForTask(int category, int money, ResultCallback2<ApplyResultBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("money", money);
        builder.put("category", category);

        HttpParam param = builder.build();
        // The request runs once subscribe is called, and the callback gets the result on whatever
        // threads applySchedulers sets up.
        return getTaskService().apply(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription submitWithdrawal(int money, ResultCallback2<ApplyResultBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("money", money);

        HttpParam param = builder.build();
        // Sends to the same apply endpoint as applyForTask, but the body carries only "money",
        // with no "category".
        return getTaskService().apply(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 获取现金与金币账单
     */
    public static Subscription loadBillingList(String next, int category, ResultCallback2<TaskBillingListBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The caller's next value is sent unchanged; this class keeps no paging state between
        // calls.
        builder.put("next", next);
        builder.put("category", category);

        HttpParam param = builder.build();
        return getTaskService().getBillingList(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription bindCashAccount(String openId, String nickName, ResultCallback2<CashBindBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The request key is "openid" in lower case, while the argument is named openId.
        builder.put("openid", openId);
        builder.put("nickName", nickName);

        HttpParam param = builder.build();
        return getTaskService().bindCash(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadApplyRecords(String next, ResultCallback2<TaskApplyRecordListBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("next", next);

        HttpParam param = builder.build();
        return getTaskService().getApplyRecords(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadAssets(ResultCallback2<TaskAssetsBo> callback) {
        // Requests without arguments share HttpParam.DEFAULT instead of building a new parameter
        // set.
        return getTaskService().getAssets(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription fetchExchangeResult(int verId, ResultCallback2<ExchangeResultEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("verId", verId);

        HttpParam param = builder.build();
        // Calls the exchange endpoint, sending verId under the key "verId".
        return getTaskService().exchange(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadCashBinding(ResultCallback2<CashBindBo> callback) {
        return getTaskService().getCashBind(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static void refreshAssets() {
        // The callback is created here, so callers get no result and cannot cancel the request;
        // the Subscription from loadAssets is dropped.
        loadAssets(new ResultCallback2<TaskAssetsBo>() {

            @Override
            public void onSuccess(int code, String msg, TaskAssetsBo data) {
                // The response is stored exactly as received, then the screens showing assets are told.
                LoginSp.getInstance().saveAssets(data);
                EventBusHelper.post(new TaskAssetsChangeEvent());
            }

            // On failure nothing happens: the stored assets stay as they were and no event is
            // posted.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public static Subscription loadGoldConfig(ResultCallback2<GoldConfEntity> callback) {
        return getTaskService().getGoldConf(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    public static Subscription loadExchangeList(ResultCallback2<ExchangeList> callback) {
        return getTaskService().getExchangeList(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 任务列表
     */
    public static Subscription getTaskList(ResultCallback2<TaskListBo> callback) {
        return getTaskService().getTaskList(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * 领取任务奖励
     */
    public static Subscription claimReward(String key, ResultCallback2<TaskRewardsBo> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        // The reward to claim is named only by key, sent under "key".
        builder.put("key", key);

        HttpParam param = builder.build();
        return getTaskService().claimReward(param).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }
}
