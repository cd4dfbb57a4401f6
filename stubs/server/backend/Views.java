package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The JSON shapes the app reads (its core.bo classes; keys are their field names).
 */
final class Views {

    static final int PAGE_SIZE = 10;

    private Views() {
    }

    static String fileUrl(Call call, String key) {
        return key == null || key.isEmpty() ? "" : call.hostUrl + "file/" + key;
    }

    /** A ListEntity page of items from start: next is the start of the following page, "" at the end. */
    static <T> JsonObject page(List<T> items, int start, int size, Function<T, JsonElement> view) {
        JsonArray list = new JsonArray();
        int end = Math.min(items.size(), start + size);
        for (int i = start; i < end; i++) {
            list.add(view.apply(items.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("next", end < items.size() ? String.valueOf(end) : "");
        page.addProperty("curr", String.valueOf(start));
        page.addProperty("haveBest", 0);
        page.add("list", list);
        page.addProperty("totalNum", items.size());
        return page;
    }

    static <T> JsonObject page(Call call, List<T> items, Function<T, JsonElement> view) {
        return page(items, call.cursor(), PAGE_SIZE, view);
    }

    /** UserInfoEntity as the viewer of the call sees it. */
    static JsonObject user(Call call, Store.User user) {
        Store store = call.store;
        JsonObject o = new JsonObject();
        o.addProperty("uId", user.uid);
        o.addProperty("nickName", user.nickName);
        o.addProperty("avatar", fileUrl(call, user.avatarKey));
        o.addProperty("isAnonym", 0);
        o.addProperty("gender", user.gender);
        o.addProperty("isV", 0);
        o.addProperty("isSys", 0);
        o.addProperty("signature", user.signature);
        o.addProperty("birthDayString", user.birthDay);
        o.addProperty("idNum", user.idNum);
        o.addProperty("isFirstLogin", user.firstLogin ? 1 : 0);
        JsonObject stat = new JsonObject();
        stat.addProperty("fansNum", store.fansOf(user.uid).size());
        stat.addProperty("followNum", store.followingOf(user.uid).size());
        stat.addProperty("likeNum", likesReceived(store, user.uid));
        o.add("stat", stat);
        Store.User viewer = call.viewer;
        JsonObject relation = new JsonObject();
        relation.addProperty("uId", user.uid);
        if (viewer != null) {
            relation.addProperty("isFollow", store.follows(viewer.uid, user.uid) ? 1 : 0);
            relation.addProperty("isFans", store.follows(user.uid, viewer.uid) ? 1 : 0);
            relation.addProperty("isFansDisabled", store.blocked(viewer.uid, user.uid) ? 1 : 0);
            relation.addProperty("isBeDisabled", store.blocked(user.uid, viewer.uid) ? 1 : 0);
            JsonObject remark = store.remarks.get(Store.pair(viewer.uid, user.uid));
            if (remark != null) {
                o.add("userRemark", remark);
            }
        }
        o.add("relation", relation);
        if (viewer != null && viewer.uid == user.uid) {
            o.addProperty("inviteCode", user.inviteCode);
            JsonObject ext = new JsonObject();
            ext.addProperty("mobile", user.mobile.isEmpty() ? 0 : Long.parseLong(user.mobile));
            ext.addProperty("regType", 1);
            o.add("ext", ext);
            o.addProperty("useMoney", user.gem);
            o.addProperty("useVoucher", user.voucher);
        }
        JsonArray fields = new JsonArray();
        for (Long fdnId : user.fieldIds) {
            JsonObject field = new JsonObject();
            field.addProperty("fdnId", fdnId);
            field.addProperty("fdnName", MiscRoutes.fieldName(store, fdnId));
            field.addProperty("isSelect", 1);
            fields.add(field);
        }
        o.add("field", fields);
        return o;
    }

    static int likesReceived(Store store, int uid) {
        int n = 0;
        for (Store.Media m : store.media.values()) {
            Store.Part part = store.parts.get(m.cjrId);
            if (part != null && part.uid == uid) {
                n += store.likesOf(m.cmId);
            }
        }
        return n;
    }

    /** YingSiMainMediaEntity. */
    static JsonObject media(Call call, Store.Media m) {
        JsonObject o = new JsonObject();
        o.addProperty("cmId", m.cmId);
        o.addProperty("cId", m.cId);
        o.addProperty("cjrId", m.cjrId);
        o.addProperty("type", m.type);
        o.addProperty("url", fileUrl(call, m.urlKey));
        o.addProperty("urlImg", fileUrl(call, m.urlKeyImg.isEmpty() ? m.urlKey : m.urlKeyImg));
        o.addProperty("width", m.width);
        o.addProperty("height", m.height);
        o.addProperty("location", m.location);
        o.addProperty("lat", m.lat);
        o.addProperty("lng", m.lng);
        o.addProperty("firstTime", m.created / 1000);
        o.addProperty("lastTime", m.created / 1000);
        o.addProperty("numLike", call.store.likesOf(m.cmId));
        o.addProperty("numComment", call.store.commentsOf(m.cId, m.cmId));
        return o;
    }

    /** YingSiMainEntity: the post with its participations, users, media and latest comments. */
    static JsonObject content(Call call, Store.Content content) {
        Store store = call.store;
        Store.User viewer = call.viewer;
        JsonObject o = new JsonObject();
        o.addProperty("cId", content.cId);
        o.addProperty("uIdCreate", content.uid);
        o.addProperty("isAnonym", content.isAnonym);
        o.addProperty("width", content.width);
        o.addProperty("height", content.height);
        o.addProperty("firstTime", content.created / 1000);
        o.addProperty("cjrIdVoteBest", content.bestCjrId);
        JsonArray partList = new JsonArray();
        JsonArray userList = new JsonArray();
        JsonArray mediaList = new JsonArray();
        List<Integer> listed = new ArrayList<>();
        long numLike = 0;
        for (long cjrId : content.parts) {
            Store.Part part = store.parts.get(cjrId);
            JsonObject p = new JsonObject();
            p.addProperty("cjrId", part.cjrId);
            p.addProperty("isCreate", part.isCreate ? 1 : 0);
            p.addProperty("title", part.title);
            p.addProperty("qaText", part.qaText);
            p.addProperty("type", part.type);
            p.addProperty("isAnonym", part.isAnonym);
            p.addProperty("uIdSend", part.uid);
            p.addProperty("firstTime", part.created / 1000);
            p.addProperty("urlCover", fileUrl(call, part.urlCoverKey));
            p.add("position", part.position == null ? JsonNull.INSTANCE : part.position);
            int partLikes = 0;
            boolean liked = false;
            for (long cmId : part.media) {
                Store.Media m = store.media.get(cmId);
                mediaList.add(media(call, m));
                partLikes += store.likesOf(cmId);
                liked |= viewer != null && store.mediaLikes.contains(Store.pair(viewer.uid, cmId));
            }
            p.addProperty("numLike", partLikes);
            p.addProperty("isLike", liked ? 1 : 0);
            p.addProperty("numComment", commentsOfPart(store, part));
            numLike += partLikes;
            partList.add(p);
            if (!listed.contains(part.uid)) {
                listed.add(part.uid);
                userList.add(user(call, store.user(part.uid)));
            }
        }
        o.add("participationList", partList);
        o.add("userList", userList);
        o.add("mediaList", mediaList);
        if (!content.parts.isEmpty()) {
            Store.Part first = store.parts.get(content.parts.get(0));
            if (!first.media.isEmpty()) {
                o.addProperty("mediaKey", Store.mediaKey(store.media.get(first.media.get(0))));
            }
        }
        o.addProperty("numLike", numLike);
        o.addProperty("numComment", store.commentsOf(content.cId, 0));
        JsonArray comments = new JsonArray();
        List<Store.Comment> latest = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            if (!c.deleted && c.cId == content.cId) {
                latest.add(c);
            }
        }
        for (int i = Math.max(0, latest.size() - 3); i < latest.size(); i++) {
            Store.Comment c = latest.get(i);
            JsonObject co = new JsonObject();
            co.addProperty("cmId", c.cmId);
            co.addProperty("cmtId", c.cmtId);
            co.addProperty("uIdComment", c.uid);
            co.addProperty("content", c.content);
            co.addProperty("firstTime", c.created / 1000);
            comments.add(co);
        }
        o.add("commentList", comments);
        JsonObject status = new JsonObject();
        status.addProperty("isCollect", viewer != null && store.collects.contains(Store.pair(viewer.uid, content.cId)) ? 1 : 0);
        status.addProperty("isUpdateNoNotice", viewer != null && store.noNotice.contains(Store.pair(viewer.uid, content.cId)) ? 1 : 0);
        o.add("status", status);
        o.addProperty("isJoin", viewer != null && joined(store, content, viewer.uid) ? 1 : 0);
        return o;
    }

    static boolean joined(Store store, Store.Content content, int uid) {
        for (long cjrId : content.parts) {
            if (store.parts.get(cjrId).uid == uid) {
                return true;
            }
        }
        return false;
    }

    static int commentsOfPart(Store store, Store.Part part) {
        int n = 0;
        for (long cmId : part.media) {
            n += store.commentsOf(part.cId, cmId);
        }
        return n;
    }

    /** YsCommentEntity. */
    static JsonObject comment(Call call, Store.Comment c) {
        Store store = call.store;
        JsonObject o = new JsonObject();
        o.addProperty("cmtId", c.cmtId);
        o.addProperty("cmtIdParent", c.parent);
        o.addProperty("uId", c.uid);
        o.addProperty("uIdAt", c.uidAt);
        o.addProperty("content", c.content);
        o.addProperty("firstTime", c.created / 1000);
        o.add("userInfo", user(call, store.user(c.uid)));
        o.add("userInfoAt", c.uidAt == 0 ? JsonNull.INSTANCE : user(call, store.user(c.uidAt)));
        Store.Media m = store.media.get(c.cmId);
        if (m != null) {
            o.addProperty("mediaKey", Store.mediaKey(m));
            o.add("mediaInfo", media(call, m));
        }
        return o;
    }
}
