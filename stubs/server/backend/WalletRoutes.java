package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallet (unnamed/UserApi2 wallet records, unnamed/TaskService gold rows, unnamed/OrderService):
 * the records of balance changes, the gold (voucher) account, its exchange options, the gem
 * recharge options and WeChat Pay orders. Money stays unpaid: an exchange is refused ("balance too
 * low" while the vouchers fall short), an order is refused and an order check answers "unpaid".
 * Balances move only by a test's Store.setBalance, which writes a record of each change.
 */
final class WalletRoutes {

    /** WalletRecordEntity.category: 3 gems, 4 vouchers (gold). */
    static final int CATEGORY_GEM = 3;
    static final int CATEGORY_VOUCHER = 4;

    /** Gem packs: price in fen, value in gems. */
    private static final int[] PACK_PRICES = {600, 3000, 9800, 19800, 29800, 51800};
    private static final int[] PACK_GEMS = {60, 300, 980, 1980, 2980, 5180};

    /** Exchange options: vouchers for gems. */
    private static final int[] EXCHANGE_VOUCHERS = {100, 500, 1000};
    private static final int[] EXCHANGE_GEMS = {10, 50, 100};

    private WalletRoutes() {
    }

    static void register(BackendServer s) {
        s.route("self/account/all/list", call -> {
            Store.User user = call.user();
            List<JsonObject> newestFirst = new ArrayList<>(user.walletRecords);
            Collections.reverse(newestFirst);
            return Views.page(call, newestFirst, r -> r);
        });
        s.route("gold/conf", call -> goldConf(call.user()));
        s.route("gold/exchange/list", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (int i = 0; i < EXCHANGE_VOUCHERS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("verId", i + 1);
                o.addProperty("name", EXCHANGE_GEMS[i] + "宝石");
                o.addProperty("mark", "");
                o.addProperty("rmb", EXCHANGE_GEMS[i]);
                o.addProperty("voucher", EXCHANGE_VOUCHERS[i]);
                list.add(o);
            }
            return listOf(list);
        });
        s.route("gold/exchange", call -> {
            Store.User user = call.user();
            long verId = call.num("verId");
            if (verId < 1 || verId > EXCHANGE_VOUCHERS.length) {
                throw ApiError.notFound("exchange option");
            }
            if (user.voucher < EXCHANGE_VOUCHERS[(int) verId - 1]) {
                throw new ApiError(ApiError.BALANCE_TOO_LOW, "金券不足");
            }
            throw ApiError.unpaid();
        });
        s.route("pay/recharge/list", WalletRoutes::gemPacks);
        // An order would be paid by WeChat Pay: none is made.
        s.route("pay/order/create", call -> {
            call.user();
            if (call.num("money") <= 0) {
                throw ApiError.param("money is required");
            }
            throw ApiError.unpaid();
        });
        s.route("pay/order/check", call -> {
            call.user();
            JsonObject o = new JsonObject();
            o.addProperty("result", "unpaid");
            return o;
        });
    }

    /** GoldConfEntity: one voucher is worth one fen; nothing was ever withdrawn. */
    private static JsonObject goldConf(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("totalMoney", 0);
        o.addProperty("voucherAvailable", (int) user.voucher);
        o.addProperty("voucherAvailableCash", (int) user.voucher);
        o.addProperty("voucherCash", (int) user.voucher);
        return o;
    }

    /** Adds a WalletRecordEntity row for a balance change (none when it stays the same). */
    static void record(Store store, Store.User user, int category, long before, long after, String text) {
        if (before == after) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uarId", store.newId());
        o.addProperty("category", category);
        o.addProperty("type", after > before ? 1 : 2);
        o.addProperty("money", Math.abs(after - before));
        o.addProperty("moneyBefore", before);
        o.addProperty("moneyAfter", after);
        o.addProperty("result", after);
        o.addProperty("text", text);
        o.addProperty("firstTime", System.currentTimeMillis() / 1000);
        user.walletRecords.add(o);
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The gem packs one can buy (by WeChat Pay, which stays unpaid). */
    static JsonObject gemPacks(Call call) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < PACK_PRICES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("key", "gem" + PACK_GEMS[i]);
            o.addProperty("name", PACK_GEMS[i] + "宝石");
            o.addProperty("mark", "");
            o.addProperty("style", "");
            o.addProperty("isWeChat", 1);
            o.addProperty("isAliPay", 0);
            o.addProperty("isApple", 0);
            o.addProperty("price", PACK_PRICES[i]);
            o.addProperty("value", PACK_GEMS[i]);
            o.addProperty("sdpid", i + 1);
            list.add(o);
        }
        return listOf(list);
    }
}
