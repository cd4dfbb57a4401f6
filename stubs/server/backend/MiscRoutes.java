package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Version check, system config, questions, topic tags, the good-at fields, and everything money:
 * balances are read (0 unless a test set one) and every payment, gift, withdrawal, exchange or
 * cash binding is refused.
 */
final class MiscRoutes {

    /** The good-at fields users pick from (GoodFieldBo.fdnId / fdnName). */
    private static final String[] FIELDS = {"摄影", "旅行", "美食", "时尚", "运动", "宠物", "音乐", "读书"};

    private MiscRoutes() {
    }

    /** A preset's name, or the name of a field some user created. */
    static String fieldName(Store store, long fdnId) {
        if (fdnId >= 1 && fdnId <= FIELDS.length) {
            return FIELDS[(int) fdnId - 1];
        }
        for (Store.User user : store.users.values()) {
            if (user.createdFields.containsKey(fdnId)) {
                return user.createdFields.get(fdnId);
            }
        }
        return "";
    }

    static void register(BackendServer s) {
        // The newest version; level 1 (an update, not forced) when it is newer than the app's.
        s.route("comm/version/check", call -> {
            Store store = call.store;
            JsonObject o = new JsonObject();
            o.addProperty("level", store.latestVersionNum > call.integer("versionNum") ? 1 : 0);
            o.addProperty("versionNum", store.latestVersionNum);
            o.addProperty("versionString", store.latestVersionName);
            o.addProperty("url", Views.fileUrl(call, store.latestApkKey));
            o.addProperty("desc", store.latestVersionNotes);
            o.addProperty("time", System.currentTimeMillis() / 1000);
            return o;
        });
        s.route("comm/conf", MiscRoutes::systemConfig);
        // The signed-in user's own config: the same settings as the system's.
        s.route("self/conf", call -> {
            call.user();
            return systemConfig(call);
        });
        s.route("comm/sensitive/words", call -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            return o;
        });
        s.route("comm/report/url", call -> new JsonObject());

        // ---- money: read-only balances, everything that moves money is refused ----
        s.route("task/assets", call -> {
            Store.User user = call.user();
            JsonObject o = new JsonObject();
            o.addProperty("gem", user.gem);
            o.addProperty("voucher", user.voucher);
            o.addProperty("voucherAll", user.voucher);
            return o;
        });
        s.route("task/cash/bind/info", call -> {
            call.user();
            JsonObject o = new JsonObject();
            o.addProperty("isBind", 0);
            o.addProperty("openId", "");
            o.addProperty("name", "");
            return o;
        });
        for (String paid : new String[]{"question/answer/pay", "task/cash/bind"}) {
            s.route(paid, call -> {
                throw ApiError.unpaid();
            });
        }

        // ---- invitations (by invite code) ----
        s.route("invite/user/info", call -> {
            Store.User me = call.user();
            Store.User inviter = me.invitedBy.isEmpty() ? null : call.store.userByInviteCode(me.invitedBy);
            if (inviter == null) {
                // No inviter yet: the invite-code screen then offers the input (data null).
                return JsonNull.INSTANCE;
            }
            return invited(call, inviter);
        });
        s.route("invite/user/list", call -> {
            Store.User me = call.user();
            List<Store.User> list = new ArrayList<>();
            for (Store.User user : call.store.users.values()) {
                if (user.invitedBy.equalsIgnoreCase(me.inviteCode)) {
                    list.add(user);
                }
            }
            return Views.page(call, list, u -> invited(call, u));
        });
        s.route("invite/user/code", call -> {
            Store.User me = call.user();
            Store.User inviter = call.store.userByInviteCode(call.required("inviteCode"));
            if (inviter == null || inviter == me) {
                throw ApiError.param("邀请码无效");
            }
            if (!me.invitedBy.isEmpty()) {
                throw ApiError.param("已填写过邀请码");
            }
            me.invitedBy = inviter.inviteCode;
            return invited(call, inviter);
        });

        // ---- share cards: the same text and link on every channel ----
        s.route("share/media", call -> {
            Store.Media m = call.store.media.get(call.num("cmId"));
            if (m == null) {
                throw ApiError.notFound("media");
            }
            String url = Views.fileUrl(call, m.urlKey);
            return share("来看看这张微图", call.store.user(call.store.parts.get(m.cjrId).uid).nickName + " 的微图", url, url);
        });
        s.route("share/user", call -> shareUser(call, UserRoutes.target(call)));
        s.route("share/user/idnum", call -> {
            Store.User user = call.store.userByIdNum(call.required("idNum"));
            if (user == null) {
                throw ApiError.notFound("user");
            }
            return shareUser(call, user);
        });
        s.route("share/self", call -> shareUser(call, call.user()));

        // ---- questions ----
        s.route("question/user/list", call -> Views.page(call, new ArrayList<JsonElement>(), e -> e));
        s.route("question/answer/info", call -> Views.content(call, call.store.contents.get(ContentRoutes.part(call).cId)));
        s.route("question/field/info", call -> field(call, call.num("fdnId"), call.viewer != null && call.viewer.fieldIds.contains(call.num("fdnId"))));
        s.route("question/field/del", call -> {
            Store.User user = call.user();
            user.fieldIds.remove(call.num("fdnId"));
            user.createdFields.remove(call.num("fdnId"));
            return new JsonObject();
        });
        s.route("question/dv/invite", MiscRoutes::inviteDv);
        s.route("question/dv/list", call -> {
            Store.User me = call.user();
            List<Store.DvInvite> list = new ArrayList<>();
            for (Store.DvInvite invite : call.store.dvInvites) {
                if (invite.uidInvite == me.uid) {
                    list.add(invite);
                }
            }
            return Views.page(call, list, invite -> dvInfo(call, invite));
        });
        s.route("question/share/dv", call -> {
            String code = call.required("dvCode");
            for (Store.DvInvite invite : call.store.dvInvites) {
                if (invite.dvCode.equals(code)) {
                    Store.User inviter = call.store.user(invite.uidInvite);
                    return share("邀请你入驻", inviter.nickName + " 邀请 " + invite.name + " 入驻，邀请码 " + code, "", Views.fileUrl(call, invite.avatarKey));
                }
            }
            throw ApiError.notFound("invitation");
        });
        s.route("question/share", call -> {
            long qtrId = call.num("qtrId");
            for (Store.Question q : call.store.questions) {
                if (q.qtrId == qtrId) {
                    return share("来回答这个问题", q.text, "", Views.fileUrl(call, call.store.user(q.uid).avatarKey));
                }
            }
            throw ApiError.notFound("question");
        });
        s.route("share/question", call -> share("来问我问题", call.user().nickName + " 在等你的问题", "", Views.fileUrl(call, call.user().avatarKey)));
        s.route("question/field/list", MiscRoutes::fields);
        s.route("question/field/all/list", MiscRoutes::fields);
        // A name that is neither a preset nor one of the user's own fields makes a new own field.
        s.route("question/field/search", call -> {
            Store.User user = call.user();
            String name = call.required("name").trim();
            for (int i = 0; i < FIELDS.length; i++) {
                if (FIELDS[i].equals(name)) {
                    return field(call, i + 1, false);
                }
            }
            for (Map.Entry<Long, String> own : user.createdFields.entrySet()) {
                if (own.getValue().equals(name)) {
                    return field(call, own.getKey(), user.fieldIds.contains(own.getKey()));
                }
            }
            long fdnId = FIELDS.length + call.store.newId();
            user.createdFields.put(fdnId, name);
            return field(call, fdnId, false);
        });
        s.route("question/recommend/user/list", call -> Views.page(call, UserRoutes.recommendable(call), u -> UserRoutes.recommendUser(call, u, "")));
        s.route("question/recommend/user/search", call -> {
            String name = call.required("nickName");
            List<Store.User> found = new ArrayList<>();
            for (Store.User user : UserRoutes.recommendable(call)) {
                if (user.nickName.contains(name)) {
                    found.add(user);
                }
            }
            return Views.page(call, found, u -> UserRoutes.recommendUser(call, u, ""));
        });
        s.route("dis/nav", call -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < FIELDS.length; i++) {
                JsonObject nav = new JsonObject();
                nav.addProperty("fdnId", i + 1);
                nav.addProperty("fdnName", FIELDS[i]);
                nav.addProperty("fdnImage", "");
                nav.addProperty("isSelect", i == 0);
                list.add(nav);
            }
            return listPage(list);
        });

        // ---- topic tags ----
        s.route("tag/info", call -> tag(call, tagOf(call)));
        // The other tags of this tag's posts, those on the most of them first.
        s.route("tag/related/list", call -> {
            long id = tagOf(call);
            List<Store.Content> posts = tagged(call, id);
            Map<Long, Integer> shared = new LinkedHashMap<>();
            for (Map.Entry<Long, String> tag : FoundRoutes.tags(call).entrySet()) {
                for (Store.Content content : posts) {
                    if (tag.getKey() != id && FoundRoutes.tagNames(call.store, content).contains(tag.getValue())) {
                        shared.merge(tag.getKey(), 1, Integer::sum);
                    }
                }
            }
            List<Long> related = new ArrayList<>(shared.keySet());
            related.sort((a, b) -> shared.get(b) - shared.get(a));
            return Views.page(call, related, t -> tag(call, t));
        });
        s.route("tag/recommend/list", call -> Views.page(call, new ArrayList<>(call.store.tags.keySet()), id -> tag(call, id)));
        s.route("tag/content/new/list", call -> Views.page(call, tagged(call, tagOf(call)), c -> Views.content(call, c)));
        s.route("tag/content/hot/list", call -> {
            List<Store.Content> list = tagged(call, tagOf(call));
            list.sort((a, b) -> Integer.compare(likes(call.store, b), likes(call.store, a)));
            return Views.page(call, list, c -> Views.content(call, c));
        });
        s.route("tag/follow/list", call -> {
            Store.User user = call.user();
            List<Long> followed = new ArrayList<>();
            for (Long id : call.store.tags.keySet()) {
                if (call.store.tagFollows.contains(Store.pair(user.uid, id))) {
                    followed.add(id);
                }
            }
            return Views.page(call, followed, id -> tag(call, id));
        });
        s.route("tag/follow/add", call -> followTag(call, true));
        s.route("tag/follow/del", call -> followTag(call, false));
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject listPage(JsonArray list) {
        JsonObject o = listOf(list);
        o.addProperty("next", "");
        o.addProperty("curr", "0");
        o.addProperty("totalNum", list.size());
        return o;
    }

    private static JsonObject inviteDv(Call call) throws ApiError {
        Store.User me = call.user();
        Store.DvInvite invite = new Store.DvInvite();
        invite.dirId = call.store.newId();
        invite.dvCode = call.store.randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8);
        invite.uidInvite = me.uid;
        invite.name = call.required("nickName");
        invite.account = call.str("account");
        invite.remark = call.str("remark");
        invite.avatarKey = call.str("avatarKey");
        invite.fieldIds = call.numbers("fdnIdList");
        call.store.dvInvites.add(invite);
        return dvInfo(call, invite);
    }

    /** InviteDvInfoDataEntity. */
    private static JsonObject dvInfo(Call call, Store.DvInvite invite) {
        JsonObject info = new JsonObject();
        info.addProperty("dirId", invite.dirId);
        info.addProperty("dvCode", invite.dvCode);
        info.addProperty("uIdInvite", invite.uidJoined);
        info.addProperty("account", invite.account);
        info.addProperty("remark", invite.remark);
        info.addProperty("name", invite.name);
        info.addProperty("avatar", invite.avatarKey);
        info.addProperty("avatarUrl", Views.fileUrl(call, invite.avatarKey.isEmpty()
                ? FileRoutes.plainPicture(call.store, "share/user.png", new Color(0x9F7CF6)) : invite.avatarKey));
        JsonArray fields = new JsonArray();
        for (Long fdnId : invite.fieldIds) {
            fields.add(field(call, fdnId, true));
        }
        info.add("field", fields);
        JsonObject o = new JsonObject();
        o.add("inviteDvInfo", info);
        return o;
    }

    private static JsonObject invited(Call call, Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("voucher", 0);
        o.add("userInfo", Views.user(call, user));
        return o;
    }

    static JsonObject share(String title, String text, String url, String image) {
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        info.addProperty("text", text);
        info.addProperty("url", url);
        info.addProperty("image", image);
        JsonObject o = new JsonObject();
        // No WeChat mini program card (weChatMiniPro): it would need the program's id and page.
        for (String channel : new String[]{"weChat", "weChatCircle", "weiBo", "qZone", "qq", "more"}) {
            o.add(channel, info);
        }
        return o;
    }

    /** A user without an avatar is shown by a plain picture this server serves. */
    private static JsonObject shareUser(Call call, Store.User user) {
        String avatar = Views.fileUrl(call, user.avatarKey.isEmpty()
                ? FileRoutes.plainPicture(call.store, "share/user.png", new Color(0x9F7CF6)) : user.avatarKey);
        return share(user.nickName + " 的主页", user.signature, avatar, avatar);
    }

    private static JsonObject systemConfig(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("captchaReg", 0);
        o.addProperty("captchaSignIn", 0);
        // The app ships template version 4; a higher one would make it download a new zip.
        o.addProperty("contentTplVersion", call.store.templateVersion);
        o.addProperty("contentTplUrl", call.hostUrl + TemplateZip.path(call.store.templateVersion));
        o.addProperty("urlRegAgreement", call.hostUrl + "page/agreement");
        o.addProperty("urlPrivacy", call.hostUrl + "page/privacy");
        o.addProperty("feedbackUrl", "");
        o.addProperty("helpUseUrl", "");
        o.addProperty("fieldCreateNumMax", 3);
        o.addProperty("fieldSelectNumMax", 3);
        o.addProperty("qaAnswerVideoTime", 15);
        o.addProperty("qaQuestionMoneyMin", 0);
        o.addProperty("qaQuestionMoneyMax", 1000);
        // Cash-out is closed.
        o.addProperty("cashRmbStatus", 0);
        o.addProperty("cashOreStatus", 0);
        o.addProperty("cashVoucherStatus", 0);
        // Money bounds in fen, so that amounts can be typed (paying them stays refused).
        for (String bound : new String[]{"createPackRmb", "rewardPackRmb", "cashRmb", "cashOre", "cashVoucher"}) {
            o.addProperty(bound + "Min", 100);
            o.addProperty(bound + "Max", 20000);
        }
        o.addProperty("createPackTimeMin", 3600);
        o.addProperty("createPackTimeMax", 259200);
        // A task's face score bounds in points (0-100), as the task screen and the writer compare them.
        o.addProperty("createFaceScoreMin", 60);
        o.addProperty("createFaceScoreMax", 100);
        o.addProperty("orePrice", 0.01);
        // The withdrawal fee (a fraction, shown per mille) and the page that explains it.
        o.addProperty("oreRate", 0.005);
        o.addProperty("oreRateUrl", call.hostUrl + "page/ore/rate");
        o.add("createReleaseTextList", new JsonArray());
        return o;
    }

    /** GoodFieldBo; isCreate 1 for a field the viewer created. */
    private static JsonObject field(Call call, long fdnId, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("fdnId", fdnId);
        o.addProperty("fdnName", fieldName(call.store, fdnId));
        o.addProperty("isSelect", selected ? 1 : 0);
        o.addProperty("isCreate", call.viewer != null && call.viewer.createdFields.containsKey(fdnId) ? 1 : 0);
        return o;
    }

    /** The presets, then the viewer's own fields. */
    private static JsonObject fields(Call call) {
        List<Long> ids = new ArrayList<>();
        for (long i = 1; i <= FIELDS.length; i++) {
            ids.add(i);
        }
        if (call.viewer != null) {
            ids.addAll(call.viewer.createdFields.keySet());
        }
        JsonArray list = new JsonArray();
        for (long fdnId : ids) {
            list.add(field(call, fdnId, call.viewer != null && call.viewer.fieldIds.contains(fdnId)));
        }
        return listPage(list);
    }

    static int questionsBy(Store store, int uid) {
        int n = 0;
        for (Store.Question q : store.questions) {
            if (q.uid == uid) {
                n++;
            }
        }
        return n;
    }

    private static long tagOf(Call call) throws ApiError {
        Store store = call.store;
        if (call.has("tlId")) {
            long id = call.num("tlId");
            if (!store.tags.containsKey(id)) {
                throw new ApiError(ApiError.TAG_UNKNOWN, "tag unknown");
            }
            return id;
        }
        String text = call.str("text").trim();
        if (text.isEmpty()) {
            text = call.str("name").trim();
        }
        if (text.startsWith("#")) {
            text = text.substring(1);
        }
        if (text.isEmpty()) {
            throw new ApiError(ApiError.TAG_UNKNOWN, "tag unknown");
        }
        for (Map.Entry<Long, String> e : store.tags.entrySet()) {
            if (e.getValue().equals(text)) {
                return e.getKey();
            }
        }
        long id = store.newId();
        store.tags.put(id, text);
        return id;
    }

    private static JsonObject tag(Call call, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("tlId", id);
        o.addProperty("name", call.store.tags.get(id));
        o.addProperty("avatar", "");
        o.addProperty("num", tagged(call, id).size());
        JsonObject relation = new JsonObject();
        relation.addProperty("isFollow", call.viewer != null && call.store.tagFollows.contains(Store.pair(call.viewer.uid, id)) ? 1 : 0);
        o.add("relation", relation);
        return o;
    }

    /** Posts whose entries mention "#name" in their title or text. */
    private static List<Store.Content> tagged(Call call, long id) {
        String mark = "#" + call.store.tags.get(id);
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            for (long cjrId : content.parts) {
                Store.Part part = call.store.parts.get(cjrId);
                if ((part.title.contains(mark) || part.qaText.contains(mark)) && !out.contains(content)) {
                    out.add(content);
                }
            }
        }
        return out;
    }

    private static int likes(Store store, Store.Content content) {
        int n = 0;
        for (long cjrId : content.parts) {
            for (long cmId : store.parts.get(cjrId).media) {
                n += store.likesOf(cmId);
            }
        }
        return n;
    }

    private static JsonObject followTag(Call call, boolean follow) throws ApiError {
        Store.User user = call.user();
        long id = tagOf(call);
        if (follow) {
            call.store.tagFollows.add(Store.pair(user.uid, id));
        } else {
            call.store.tagFollows.remove(Store.pair(user.uid, id));
        }
        JsonObject o = new JsonObject();
        o.addProperty("tlId", id);
        o.addProperty("isFollow", follow ? 1 : 0);
        return o;
    }
}
