package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Gifts (unnamed/WeiTuApi gift rows) and rewards (OrderApi.reward): the gift catalogue, the gem
 * price list, sending a gift, rewarding an entry, the gift-sending details of an entry and a
 * user's popularity contribution ranking. Money stays unpaid: a gift or reward is refused
 * ("balance too low" while the sender's gems do not cover it), so no gift is ever recorded and
 * every ranking is the owner's header over an empty list.
 */
final class GiftRoutes {

    /** The catalogue: gId = index + 1, gName, gPrice in gems. */
    private static final String[] NAMES = {"玫瑰", "棒棒糖", "爱心", "蛋糕", "钻戒", "跑车"};
    private static final long[] PRICES = {1, 5, 10, 52, 199, 520};

    /** Gem packs: price in fen, value in gems (PayPriceItemEntity). */

    private GiftRoutes() {
    }

    static void register(BackendServer s) {
        s.route("gift/list", call -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < NAMES.length; i++) {
                list.add(gift(i));
            }
            return listOf(list);
        });
        // The same gem packs as a recharge.
        s.route("gift/pay/price", WalletRoutes::gemPacks);
        s.route("gift/give", GiftRoutes::give);
        s.route("pay/reward", GiftRoutes::reward);
        s.route("gift/rank/list", call -> {
            Store.Part part = call.store.parts.get(call.num("cjrId"));
            if (part == null) {
                throw ApiError.notFound("entry");
            }
            return ranking(call, call.store.user(part.uid));
        });
        s.route("gift/rank/user/list", call -> {
            Store.User owner = call.has("uId") ? call.store.user(call.num("uId")) : call.user();
            if (owner == null) {
                throw ApiError.notFound("user");
            }
            return ranking(call, owner);
        });
    }

    private static JsonObject gift(int i) {
        JsonObject o = new JsonObject();
        o.addProperty("gId", i + 1);
        o.addProperty("gkey", "g" + (i + 1));
        o.addProperty("gName", NAMES[i]);
        o.addProperty("gPrice", PRICES[i]);
        o.addProperty("imgSmall", "");
        o.addProperty("imgLarge", "");
        return o;
    }

    /** Sending costs the gift's gems: refused while they fall short, and refused as unpaid else. */
    private static JsonObject give(Call call) throws ApiError {
        Store.User user = call.user();
        long gId = call.num("gId");
        if (gId < 1 || gId > NAMES.length) {
            throw ApiError.notFound("gift");
        }
        Store.Part part = call.store.parts.get(call.num("cjrId"));
        if (part == null) {
            throw ApiError.notFound("entry");
        }
        Store.User receiver = call.store.user(part.uid);
        if (receiver != null && receiver.giftReceive == 0) {
            throw new ApiError(ApiError.REFUSED, "对方已关闭礼物接收");
        }
        if (user.gem < PRICES[(int) gId - 1]) {
            throw new ApiError(ApiError.BALANCE_TOO_LOW, "余额不足");
        }
        throw ApiError.unpaid();
    }

    /** A reward (money in fen) from the balance: refused while the gems fall short, and refused as unpaid else. */
    private static JsonObject reward(Call call) throws ApiError {
        Store.User user = call.user();
        if (call.store.parts.get(call.num("cjrId")) == null) {
            throw ApiError.notFound("entry");
        }
        long money = call.num("money");
        if (money <= 0) {
            throw ApiError.param("money is required");
        }
        if (user.gem < money) {
            throw new ApiError(ApiError.BALANCE_TOO_LOW, "余额不足");
        }
        throw ApiError.unpaid();
    }

    /** GiftRankDataEntity: the owner's header, and no giver, since no gift is ever recorded. */
    private static JsonObject ranking(Call call, Store.User owner) {
        JsonObject o = new JsonObject();
        o.add("userInfo", Views.user(call, owner));
        o.addProperty("num", 0);
        o.addProperty("totalVoucher", 0);
        o.add("list", new JsonArray());
        o.addProperty("next", "");
        return o;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
