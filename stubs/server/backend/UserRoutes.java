package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profiles, settings, follows, fans, the blacklist, remarks, user search and recommendations
 * (unnamed/UserApi2 and the user rows of the app's Retrofit interfaces).
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        s.route("self/info", call -> Views.user(call, call.user()));
        s.route("self/info/set", UserRoutes::setSelfInfo);
        s.route("self/setting", call -> setting(call.user()));
        s.route("self/setting/set", UserRoutes::setSetting);
        s.route("self/report/device", call -> {
            call.user().device = call.body;
            return new JsonObject();
        });
        s.route("self/report/devpush", call -> {
            call.user().device = call.body;
            return new JsonObject();
        });

        s.route("user/info", call -> Views.user(call, target(call)));
        s.route("user/nickname", UserRoutes::byNickname);
        s.route("user/stat", call -> Views.user(call, call.user()).get("stat"));
        s.route("user/stat/num", UserRoutes::statNum);
        s.route("my/num/stat", UserRoutes::myNumStat);
        s.route("user/setting", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("giftReceive", target(call).giftReceive);
            return o;
        });
        s.route("user/card/info", UserRoutes::card);
        s.route("user/invite/info", UserRoutes::inviteInfo);
        s.route("user/vip/list", call -> {
            List<JsonElement> grades = new ArrayList<>();
            for (int level = 0; level < VIP_GRADES.length; level++) {
                grades.add(vipGrade(level));
            }
            return Views.page(grades, 0, grades.size(), e -> e);
        });

        s.route("user/follow/add", UserRoutes::follow);
        s.route("user/follow/del", UserRoutes::unfollow);
        s.route("user/follow/list", call -> {
            Store.User owner = call.has("uId") ? target(call) : call.user();
            return Views.page(call, filterByName(call, call.store.followingOf(owner.uid)), u -> {
                JsonObject o = new JsonObject();
                o.addProperty("uIdFollow", u.uid);
                o.add("userInfo", Views.user(call, u));
                return o;
            });
        });
        s.route("user/fans/list", call -> {
            Store.User owner = call.has("uId") ? target(call) : call.user();
            return Views.page(call, filterByName(call, call.store.fansOf(owner.uid)), u -> {
                JsonObject o = new JsonObject();
                o.addProperty("uIdFans", u.uid);
                o.add("userInfo", Views.user(call, u));
                return o;
            });
        });
        s.route("user/follow/each/list", call -> {
            Store.User me = call.user();
            List<Store.User> friends = friendsOf(call.store, me);
            return Views.page(friends, 0, Math.max(1, friends.size()), u -> {
                JsonObject o = new JsonObject();
                o.addProperty("uIdFollow", u.uid);
                o.addProperty("isTwo", 1);
                o.add("userInfo", Views.user(call, u));
                return o;
            });
        });
        s.route("user/friend/list", call -> Views.page(call, friendsOf(call.store, call.user()), u -> recommendUser(call, u, "")));

        s.route("user/follow/disabled", UserRoutes::block);
        s.route("user/follow/disabled/del", call -> {
            call.store.blocks.remove(Store.pair(call.user().uid, target(call).uid));
            return new JsonObject();
        });
        s.route("user/follow/disabled/list", call -> {
            Store.User me = call.user();
            List<Store.User> blocked = new ArrayList<>();
            for (Store.User u : call.store.users.values()) {
                if (call.store.blocked(me.uid, u.uid)) {
                    blocked.add(u);
                }
            }
            return Views.page(call, blocked, u -> Views.user(call, u));
        });
        s.route("user/remark/set", UserRoutes::setRemark);

        s.route("user/search/name", UserRoutes::search);
        s.route("user/search/nickname", UserRoutes::search);
        s.route("msg/search/nickname", UserRoutes::search);

        s.route("user/recommend/group", UserRoutes::recommendGroup);
        s.route("user/recommend/group/list", UserRoutes::recommendGroup);
        s.route("user/recommend/group/default", UserRoutes::recommendGroup);
        s.route("user/recommend/group/close", call -> new JsonObject());
        s.route("user/recommend/list", call -> Views.page(call, recommendable(call), u -> recommendUser(call, u, "")));
        s.route("user/recommend/user/list", call ->
                Views.page(call, call.store.followingOf(target(call).uid), u -> recommendUser(call, u, "")));
    }

    /** The VIP grades: name and what one spends in all to reach it (nobody can pay, so all stay at 0). */
    static final String[][] VIP_GRADES = {
            {"普通用户", "0"}, {"青铜会员", "100"}, {"白银会员", "500"}, {"黄金会员", "2000"}, {"钻石会员", "10000"},
    };

    /** UserVIPGradeEntity. */
    static JsonObject vipGrade(int level) {
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("name", VIP_GRADES[level][0]);
        o.addProperty("desc", "累计消费" + VIP_GRADES[level][1] + "宝石");
        o.addProperty("image", "");
        o.addProperty("imageAngle", "");
        return o;
    }

    /** The user named by "uId" in the body. */
    static Store.User target(Call call) throws ApiError {
        Store.User user = call.store.user(call.num("uId"));
        if (user == null) {
            throw ApiError.notFound("user");
        }
        return user;
    }

    private static JsonObject setSelfInfo(Call call) throws ApiError {
        Store.User user = call.user();
        if (call.has("nickName")) {
            String nickName = call.str("nickName").trim();
            for (Store.User other : call.store.users.values()) {
                if (other != user && other.nickName.equals(nickName)) {
                    throw ApiError.param("该昵称已被使用");
                }
            }
            user.nickName = nickName;
        }
        if (call.has("avatarKey")) {
            String key = call.str("avatarKey");
            if (!call.store.files.containsKey(key)) {
                throw ApiError.param("avatar not uploaded: " + key);
            }
            user.avatarKey = key;
        }
        if (call.has("gender")) {
            user.gender = call.integer("gender");
        }
        if (call.has("birthDayString")) {
            user.birthDay = call.str("birthDayString");
        }
        if (call.body.has("signature")) {
            user.signature = call.str("signature");
        }
        if (call.body.has("fdnIdList")) {
            user.fieldIds = call.numbers("fdnIdList");
        }
        user.firstLogin = false;
        return Views.user(call, user);
    }

    private static JsonObject setting(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("giftReceive", user.giftReceive);
        o.addProperty("photoPrivate", user.photoPrivate);
        o.addProperty("notice", 1);
        o.addProperty("shock", 1);
        o.addProperty("voice", 1);
        o.addProperty("lang", 0);
        return o;
    }

    private static JsonObject setSetting(Call call) throws ApiError {
        Store.User user = call.user();
        if (call.has("giftReceive")) {
            user.giftReceive = call.integer("giftReceive") == 1 ? 1 : 0;
        }
        if (call.has("photoPrivate")) {
            user.photoPrivate = call.integer("photoPrivate") == 1 ? 1 : 0;
        }
        return new JsonObject();
    }

    private static JsonObject byNickname(Call call) throws ApiError {
        String nickName = call.required("nickName");
        for (Store.User user : call.store.users.values()) {
            if (user.nickName.equals(nickName)) {
                return Views.user(call, user);
            }
        }
        throw ApiError.notFound("user");
    }

    private static JsonObject statNum(Call call) throws ApiError {
        Store.User user = call.has("uId") ? target(call) : call.user();
        Store store = call.store;
        int contentNum = 0;
        int mediaNum = 0;
        for (Store.Part part : store.parts.values()) {
            if (part.uid == user.uid) {
                contentNum++;
                mediaNum += part.media.size();
            }
        }
        int collectNum = 0;
        for (String collect : store.collects) {
            if (collect.startsWith(user.uid + ">")) {
                collectNum++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("contentNum", contentNum);
        o.addProperty("mediaNum", mediaNum);
        o.addProperty("collectNum", collectNum);
        o.addProperty("followNum", store.followingOf(user.uid).size());
        o.addProperty("fansNum", store.fansOf(user.uid).size());
        return o;
    }

    private static JsonObject myNumStat(Call call) throws ApiError {
        Store.User user = call.has("uId") ? target(call) : call.user();
        int liked = 0;
        for (String like : call.store.mediaLikes) {
            if (like.startsWith(user.uid + ">")) {
                liked++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("likeNum", liked);
        int answered = 0;
        for (Store.Question q : call.store.questions) {
            answered += q.answeredBy.contains(user.uid) ? 1 : 0;
        }
        o.addProperty("qaAnswerNum", answered);
        o.addProperty("qaQuestionNum", MiscRoutes.questionsBy(call.store, user.uid));
        return o;
    }

    private static JsonObject card(Call call) throws ApiError {
        Store.User user = call.has("idNum") ? call.store.userByIdNum(call.str("idNum")) : call.user();
        if (user == null) {
            throw ApiError.notFound("user");
        }
        JsonObject info = Views.user(call, user);
        JsonObject relation = info.getAsJsonObject("relation");
        JsonObject card = new JsonObject();
        card.addProperty("uId", user.uid);
        card.addProperty("nickName", user.nickName);
        card.addProperty("signature", user.signature);
        card.addProperty("idNum", user.idNum);
        card.addProperty("avatar", info.get("avatar").getAsString());
        card.addProperty("isSys", 0);
        card.addProperty("url", call.hostUrl + "card/" + user.idNum);
        for (String flag : new String[]{"isFollow", "isFans", "isBeDisabled", "isFansDisabled"}) {
            card.addProperty(flag, relation.has(flag) ? relation.get(flag).getAsInt() : 0);
        }
        JsonObject o = new JsonObject();
        o.add("userCard", card);
        o.addProperty("inviteCode", user.inviteCode);
        return o;
    }

    private static JsonObject inviteInfo(Call call) throws ApiError {
        Store.User user = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("inviteCode", user.inviteCode);
        o.addProperty("inviteTitle", "我的邀请码");
        o.addProperty("inviteTips", "好友注册时填写你的邀请码");
        o.addProperty("inviteBeTitle", "填写邀请码");
        o.addProperty("inviteBeTips", "填写邀请你的好友的邀请码");
        o.addProperty("inviteImageUrl", "");
        if (!user.invitedBy.isEmpty()) {
            Store.User inviter = call.store.userByInviteCode(user.invitedBy);
            JsonObject state = new JsonObject();
            state.addProperty("inviteCode", user.invitedBy);
            state.addProperty("uIdInvite", inviter == null ? 0 : inviter.uid);
            state.addProperty("firstTime", (int) (user.created / 1000));
            o.add("inviteStatus", state);
        }
        return o;
    }

    private static JsonObject follow(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User other = target(call);
        if (other == me) {
            throw ApiError.param("不能关注自己");
        }
        if (call.store.blocked(other.uid, me.uid)) {
            throw new ApiError(ApiError.REFUSED, "对方已将你拉黑");
        }
        if (call.store.follows.add(Store.pair(me.uid, other.uid))) {
            call.store.notice(other.uid, NewsRoutes.NOTICE_FOLLOW, me.uid, 0, 0, "关注了你");
        }
        return followResult(call, me, other);
    }

    private static JsonObject unfollow(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User other = target(call);
        call.store.follows.remove(Store.pair(me.uid, other.uid));
        return followResult(call, me, other);
    }

    private static JsonObject followResult(Call call, Store.User me, Store.User other) {
        JsonObject o = new JsonObject();
        o.addProperty("isFollow", call.store.follows(me.uid, other.uid) ? 1 : 0);
        o.addProperty("isFans", call.store.follows(other.uid, me.uid) ? 1 : 0);
        return o;
    }

    /** Blacklists the user: they stop following me and can't follow me again. */
    private static JsonObject block(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User other = target(call);
        call.store.blocks.add(Store.pair(me.uid, other.uid));
        call.store.follows.remove(Store.pair(other.uid, me.uid));
        return new JsonObject();
    }

    private static JsonObject setRemark(Call call) throws ApiError {
        Store.User me = call.user();
        Store.User other = call.store.user(call.num("uIdRemark"));
        if (other == null) {
            throw ApiError.notFound("user");
        }
        JsonObject remark = new JsonObject();
        remark.addProperty("urId", (int) call.store.newId());
        remark.addProperty("uIdRemark", other.uid);
        remark.addProperty("nickName", call.str("nickName"));
        remark.addProperty("contact", call.str("contact"));
        remark.addProperty("desc", call.str("desc"));
        call.store.remarks.put(Store.pair(me.uid, other.uid), remark);
        return remark;
    }

    private static JsonObject search(Call call) throws ApiError {
        String name = call.required("nickName");
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (user.nickName.contains(name)) {
                found.add(user);
            }
        }
        return Views.page(call, found, u -> Views.user(call, u));
    }

    private static List<Store.User> filterByName(Call call, List<Store.User> users) {
        String name = call.str("nickName").trim();
        if (name.isEmpty()) {
            return users;
        }
        List<Store.User> out = new ArrayList<>();
        for (Store.User user : users) {
            if (user.nickName.contains(name)) {
                out.add(user);
            }
        }
        return out;
    }

    /** Users who follow each other with me. */
    static List<Store.User> friendsOf(Store store, Store.User me) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User user : store.followingOf(me.uid)) {
            if (store.follows(user.uid, me.uid)) {
                out.add(user);
            }
        }
        return out;
    }

    /** Users the viewer doesn't follow yet, those who posted most first. */
    static List<Store.User> recommendable(Call call) {
        Store store = call.store;
        List<Store.User> out = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            boolean self = call.viewer != null && call.viewer.uid == user.uid;
            boolean followed = call.viewer != null && store.follows(call.viewer.uid, user.uid);
            boolean blocked = call.viewer != null && (store.blocked(user.uid, call.viewer.uid) || store.blocked(call.viewer.uid, user.uid));
            if (!self && !followed && !blocked) {
                out.add(user);
            }
        }
        out.sort((a, b) -> Integer.compare(postsOf(store, b.uid), postsOf(store, a.uid)));
        return out;
    }

    static int postsOf(Store store, int uid) {
        int n = 0;
        for (Store.Part part : store.parts.values()) {
            if (part.uid == uid) {
                n++;
            }
        }
        return n;
    }

    /** FoundRecommendUserEntity / RecommendUserEntity. */
    static JsonObject recommendUser(Call call, Store.User user, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.add("userInfo", Views.user(call, user));
        return o;
    }

    /** RecommendUserGroupEntity: a page of users to follow, each with their latest media. */
    private static JsonObject recommendGroup(Call call) {
        List<Store.User> users = recommendable(call);
        JsonObject page = Views.page(call, users, user -> {
            JsonObject item = new JsonObject();
            item.add("userInfo", Views.user(call, user));
            JsonArray media = new JsonArray();
            for (Store.Content content : call.store.contentsNewestFirst()) {
                for (long cjrId : content.parts) {
                    Store.Part part = call.store.parts.get(cjrId);
                    for (long cmId : part.media) {
                        if (part.uid == user.uid && media.size() < 3) {
                            media.add(Views.media(call, call.store.media.get(cmId)));
                        }
                    }
                }
            }
            item.add("mediaList", media);
            item.addProperty("isCheck", false);
            return item;
        });
        page.addProperty("title", "推荐关注");
        page.addProperty("iconUrl", "");
        return page;
    }
}
