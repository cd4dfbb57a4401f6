/*
 * Registers five task and wallet routes that all share one TaskRoutes instance, so its withdrawal
 * list, bill list and billed map stay in memory for as long as the server runs. Each call to
 * task/list or task/reward recounts task progress from the store and caps it at the goal, so a
 * task counts as done once its count reaches the goal. The share task is enabled only when some
 * media item belongs to a part the user owns. Bills are added only when task/bill/list runs: the
 * current balance is compared with the last billed value for that user and category, which starts
 * at 0, and one credit or debit covers the difference, so a first look at a balance of 120 gives
 * one credit of 120. A withdrawal passes the checks on category, amount and balance, leaves the
 * balance as it is, is stored and is then answered with a thrown refusal; both lists walk their
 * records backwards, so the newest come first.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks (ore and red-packet earnings): the task list, each task's progress counted from the
 * store; the billing lists of the two balances (ore is the gem counter, red packets the voucher
 * counter, both in fen); withdrawal applications and their records. Money stays unpaid: a reward
 * claim is refused, and so is a withdrawal, which is kept as a failed, unpaid record.
 */
final class TaskRoutes {

    /** Billing and withdrawal categories (TaskBillingBo / TaskApplyRecordBo.category). */
    static final int ORE = 1;
    static final int RMB = 2;

    /** Each task: key, name, description (%d = goal), goal, reward text, in-app link (button type 1). */
    private static final String[][] TASKS = {
            {"CONTENT_CREATE", "发布跟图", "发布%d条跟图", "1", "+50矿石", "weitu://topic_release"},
            {"CONTENT_JOIN", "参与跟图", "参与%d次别人的跟图", "3", "+30矿石", "weitu://topics_hot"},
            {"LIKE_ADD", "点赞", "给喜欢的作品点%d个赞", "10", "+10矿石", "weitu://topics_hot"},
            {"COMMENT_ADD", "评论", "发表%d条评论", "5", "+10矿石", "weitu://topics_hot"},
            {"GET_LIKE_ADD", "获得点赞", "你的作品获得%d个赞", "10", "+20矿石", "weitu://topic_release"},
    };

    /** A withdrawal application; none is paid. */
    static final class Apply {
        long ucwId;
        int uid;
        int category;
        long money;
        long created;
    }

    /** One change of a balance, as the billing list shows it. */
    static final class Bill {
        long uarId;
        int uid;
        int category;
        /** 1 credit, 2 debit. */
        int type;
        long money;
        long before;
        long after;
        long created;
    }

    private final List<Apply> applies = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    /** The balance per "uid/category" that the bills account for so far. */
    private final Map<String, Long> billed = new HashMap<>();

    private TaskRoutes() {
    }

    static void register(BackendServer s) {
        TaskRoutes t = new TaskRoutes();
        s.route("task/list", call -> Views.page(call, t.tasks(call, call.user()), e -> e));
        s.route("task/reward", call -> {
            String key = call.required("key");
            for (JsonObject task : t.tasks(call, call.user())) {
                if (task.get("key").getAsString().equals(key)) {
                    if (task.get("isGet").getAsInt() == 0) {
                        throw new ApiError(ApiError.REFUSED, "任务尚未完成");
                    }
                    throw ApiError.unpaid();
                }
            }
            throw ApiError.notFound("task");
        });
        s.route("task/bill/list", call -> {
            Store.User user = call.user();
            int category = call.has("category") ? call.integer("category") : ORE;
            t.account(call, user, category);
            List<Bill> mine = new ArrayList<>();
            for (int i = t.bills.size() - 1; i >= 0; i--) {
                Bill b = t.bills.get(i);
                if (b.uid == user.uid && b.category == category) {
                    mine.add(b);
                }
            }
            return Views.page(call, mine, TaskRoutes::bill);
        });
        s.route("task/apply", call -> {
            Store.User user = call.user();
            // Without a category (the gold withdrawal) the money comes from the voucher counter.
            int category = call.has("category") ? call.integer("category") : RMB;
            if (category != ORE && category != RMB) {
                throw ApiError.param("unknown category");
            }
            long money = call.num("money");
            if (money <= 0) {
                throw ApiError.param("money must be above 0");
            }
            if (money > balance(user, category)) {
                throw new ApiError(ApiError.BALANCE_TOO_LOW, "余额不足");
            }
            Apply a = new Apply();
            a.ucwId = call.store.newId();
            a.uid = user.uid;
            a.category = category;
            a.money = money;
            a.created = System.currentTimeMillis();
            t.applies.add(a);
            throw new ApiError(ApiError.REFUSED, "提现暂未开放，本次申请未打款");
        });
        s.route("task/apply/list", call -> {
            Store.User user = call.user();
            List<Apply> mine = new ArrayList<>();
            for (int i = t.applies.size() - 1; i >= 0; i--) {
                if (t.applies.get(i).uid == user.uid) {
                    mine.add(t.applies.get(i));
                }
            }
            return Views.page(call, mine, TaskRoutes::apply);
        });
    }

    static long balance(Store.User user, int category) {
        return category == ORE ? user.gem : user.voucher;
    }

    /** Adds a bill for any change of the balance since the bills last accounted for it. */
    private void account(Call call, Store.User user, int category) {
        String k = user.uid + "/" + category;
        long before = billed.containsKey(k) ? billed.get(k) : 0L;
        long after = balance(user, category);
        if (after == before) {
            return;
        }
        Bill b = new Bill();
        b.uarId = call.store.newId();
        b.uid = user.uid;
        b.category = category;
        b.type = after > before ? 1 : 2;
        b.money = Math.abs(after - before);
        b.before = before;
        b.after = after;
        b.created = System.currentTimeMillis();
        bills.add(b);
        billed.put(k, after);
    }

    private List<JsonObject> tasks(Call call, Store.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] def : TASKS) {
            int goal = Integer.parseInt(def[3]);
            int done = Math.min(goal, progress(call.store, user.uid, def[0]));
            boolean complete = done >= goal;
            JsonObject btn = new JsonObject();
            btn.addProperty("is", complete ? 0 : 1);
            btn.addProperty("text", complete ? "已完成" : "去完成");
            btn.addProperty("type", 1);
            JsonObject data = new JsonObject();
            data.addProperty("url", def[5]);
            data.addProperty("bgImgUrl", "");
            data.addProperty("time", 0);
            list.add(task(def[0], def[1], String.format(def[2], goal) + "（" + done + "/" + goal + "）", def[4],
                    complete ? 1 : 0, btn, data));
        }
        // Share a poster of the newest own picture to the timeline (button type 3): only with a picture.
        String image = "";
        for (Store.Media m : call.store.media.values()) {
            Store.Part part = call.store.parts.get(m.cjrId);
            if (part != null && part.uid == user.uid) {
                image = Views.fileUrl(call, m.urlKeyImg.isEmpty() ? m.urlKey : m.urlKeyImg);
            }
        }
        JsonObject btn = new JsonObject();
        btn.addProperty("is", image.isEmpty() ? 0 : 1);
        btn.addProperty("text", "去分享");
        btn.addProperty("type", 3);
        JsonObject data = new JsonObject();
        data.addProperty("url", "");
        data.addProperty("bgImgUrl", image);
        data.addProperty("time", 0);
        list.add(task("CIRCLE_SHARE", "分享到朋友圈", "把你的跟图分享到微信朋友圈", "+20矿石", 0, btn, data));
        return list;
    }

    private static JsonObject task(String key, String name, String desc, String text, int isGet, JsonObject btn,
                                   JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("name", name);
        o.addProperty("desc", desc);
        o.addProperty("icon", "");
        o.addProperty("text", text);
        o.addProperty("isGet", isGet);
        o.add("btn", btn);
        o.add("data", data);
        return o;
    }

    private static int progress(Store store, int uid, String key) {
        int n = 0;
        switch (key) {
            case "CONTENT_CREATE":
                for (Store.Content c : store.contents.values()) {
                    n += c.uid == uid ? 1 : 0;
                }
                return n;
            case "CONTENT_JOIN":
                for (Store.Part p : store.parts.values()) {
                    n += p.uid == uid && !p.isCreate ? 1 : 0;
                }
                return n;
            case "LIKE_ADD":
                for (String like : store.mediaLikes) {
                    n += like.startsWith(uid + ">") ? 1 : 0;
                }
                return n;
            case "COMMENT_ADD":
                for (Store.Comment c : store.comments.values()) {
                    n += c.uid == uid && !c.deleted ? 1 : 0;
                }
                return n;
            case "GET_LIKE_ADD":
                return Views.likesReceived(store, uid);
            default:
                return 0;
        }
    }

    private static JsonElement bill(Bill b) {
        JsonObject o = new JsonObject();
        o.addProperty("uarId", b.uarId);
        o.addProperty("category", b.category);
        o.addProperty("type", b.type);
        o.addProperty("money", b.money);
        o.addProperty("moneyBefore", b.before);
        o.addProperty("moneyAfter", b.after);
        o.addProperty("result", 1);
        o.addProperty("text", b.type == 1 ? "余额增加" : "余额减少");
        o.addProperty("firstTime", b.created / 1000);
        return o;
    }

    private static JsonElement apply(Apply a) {
        JsonObject o = new JsonObject();
        o.addProperty("ucwId", a.ucwId);
        o.addProperty("category", a.category);
        o.addProperty("code", "TX" + a.ucwId);
        o.addProperty("money", a.money);
        o.addProperty("moneyAll", a.money);
        o.addProperty("moneyFee", 0);
        // Refused: never paid.
        o.addProperty("sendResult", 2);
        o.addProperty("sendResultDes", "提现暂未开放，未打款");
        o.addProperty("firstTime", a.created / 1000);
        return o;
    }
}
