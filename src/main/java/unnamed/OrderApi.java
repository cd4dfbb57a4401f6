/*
 * Client wrapper for pay orders. Every order is created through one private method that puts type,
 * key and money into one HttpParam body. The public creators differ only in type and whether a key
 * is sent. Every call runs on the schedulers from Schedulers3 and reports through a
 * CallbackAdapter to the caller's ResultCallback2. The returned Subscription is the caller's to
 * unsubscribe. checkOrder follows payment with the order code, and the buildCheckOrder helpers
 * produce the plain text that code is made from.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.pay.PayCheckOrderEntity;
import com.bramelix.yingsi.core.bo.pay.PayEntity;
import com.bramelix.yingsi.core.bo.wallet.RechargeList;
import com.bramelix.yingsi.core.http.HttpParam;

import rx.Subscription;

/**
 * WeChat Pay orders: create one (recharge of gems, a reward, a gift), then, after WeChat reports,
 * ask the server whether it was paid. Order types: 1 recharge by option key, 2 recharge of an
 * amount, 3 reward, 4 gift.
 */
public class OrderApi {

    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_RECHARGE_AMOUNT = 2;
    public static final int TYPE_REWARD = 3;
    public static final int TYPE_GIFT = 4;

    /**
     * A new Retrofit service is created on each call from the shared Retrofit instance.
     */
    public static OrderService getOrderService() {
        return RetrofitClient.getRetrofit().create(OrderService.class);
    }

    /**
     * All three fields are always sent; callers with no key send an empty string, and money is in
     * fen.
     */
    private static Subscription createOrder(int type, String key, int money, ResultCallback2<PayEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("type", type);
        builder.put("key", key);
        builder.put("money", money);
        // The request runs on the threads Schedulers3 chooses, and CallbackAdapter hands the
        // HttpResult to the callback.
        return getOrderService().createOrder(builder.build()).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Recharge of the option with this key and price (fen).
     */
    public static Subscription createOrder(String key, int price, ResultCallback2<PayEntity> callback) {
        return createOrder(TYPE_RECHARGE, key, price, callback);
    }

    /**
     * Reward order of this amount (fen).
     */
    public static Subscription createOrder(int amount, ResultCallback2<PayEntity> callback) {
        // A reward order has no key, only its amount.
        return createOrder(TYPE_REWARD, "", amount, callback);
    }

    /**
     * Type 2 recharge: an arbitrary amount in fen rather than a listed option.
     */
    public static Subscription createRechargeOrder(int penny, ResultCallback2<PayEntity> callback) {
        return createOrder(TYPE_RECHARGE_AMOUNT, "", penny, callback);
    }

    /**
     * Gift order: the gift's key and its price (fen).
     */
    public static Subscription createWeiXinOrder(String key, int money, ResultCallback2<PayEntity> callback) {
        // Although named for WeChat, it builds a type 4 gift order like the others.
        return createOrder(TYPE_GIFT, key, money, callback);
    }

    /**
     * code is the check code the server verifies; the body carries only that field.
     */
    public static Subscription checkOrder(String code, ResultCallback2<PayCheckOrderEntity> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("code", code);
        return getOrderService().checkOrder(builder.build()).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * The request carries only the default parameters.
     */
    public static Subscription loadRechargeList(ResultCallback2<RechargeList> callback) {
        return getOrderService().getRechargeList(HttpParam.DEFAULT).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * Pays a reward of money (fen) from the balance to the entry cjrId.
     */
    public static Subscription reward(long cjrId, int money, ResultCallback2<String> callback) {
        HttpParam.Builder builder = new HttpParam.Builder();
        builder.put("cjrId", cjrId);
        builder.put("money", money);
        return getOrderService().reward(builder.build()).compose(Schedulers3.applySchedulers()).subscribe(new CallbackAdapter<>(callback));
    }

    /**
     * The text a check code is made from, before it is encrypted with the app request key: the
     * order code and the time in seconds. The other names are callers' spellings of it.
     */
    public static String buildCheckOrderData(String busOrderCode) {
        // A null code becomes empty text, and the time is whole seconds. Example: code "A1" at
        // 12345678 ms gives "busOrderCode=A1&time=12345".
        return "busOrderCode=" + (busOrderCode == null ? "" : busOrderCode) + "&time=" + System.currentTimeMillis() / 1000;
    }

    /**
     * Returns the same plain text as buildCheckOrderData; nothing is encrypted here.
     */
    public static String buildCheckOrderCode(String busOrderCode) {
        return buildCheckOrderData(busOrderCode);
    }

    /**
     * Returns the same plain text as buildCheckOrderData.
     */
    public static String buildOrderToken(String busOrderCode) {
        return buildCheckOrderData(busOrderCode);
    }

    /**
     * Returns the same plain text as buildCheckOrderData; no signature is added.
     */
    public static String signOrderCode(String busOrderCode) {
        return buildCheckOrderData(busOrderCode);
    }

    /**
     * Returns the same plain text as buildCheckOrderData; no encoding is applied.
     */
    public static String encodeOrderCode(String busOrderCode) {
        return buildCheckOrderData(busOrderCode);
    }
}
