package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Posts and their media, the feeds, comments, likes, collections and reports (the content rows
 * of the app's ApiService).
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(BackendServer s) {
        s.route("content/post/add", ContentRoutes::publish);
        s.route("content/post/append", ContentRoutes::append);

        s.route("content/main/list", call -> feed(call, visible(call, null)));
        s.route("content/main/new/list", call -> feed(call, visible(call, null)));
        s.route("content/main/page", call -> feed(call, visible(call, null)));
        s.route("dis/content/list", call -> feed(call, visible(call, null)));
        s.route("dis/class/content/list", call -> feed(call, visible(call, null)));
        s.route("content/main/follow/list", ContentRoutes::followFeed);
        s.route("content/main/type/list", call -> call.integer("type") == 2 ? followFeed(call) : feed(call, visible(call, null)));
        s.route("content/follow/stat", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("statusFollowIsEmpty", call.store.followingOf(call.user().uid).isEmpty() ? 1 : 0);
            return o;
        });
        // The posts related to one: the other visible posts of its author or with one of its tags.
        s.route("content/main/cid/list", call -> {
            Store.Content content = content(call);
            Set<String> tags = FoundRoutes.tagNames(call.store, content);
            List<Store.Content> list = new ArrayList<>();
            for (Store.Content other : visible(call, null)) {
                if (other != content && (other.uid == content.uid
                        || !Collections.disjoint(tags, FoundRoutes.tagNames(call.store, other)))) {
                    list.add(other);
                }
            }
            return feed(call, list);
        });
        s.route("user/content/list", call -> feed(call, visible(call, UserRoutes.target(call))));
        s.route("user/content/all/list", call -> feed(call, visible(call, UserRoutes.target(call))));
        s.route("content/info", call -> Views.content(call, content(call)));

        s.route("content/timeline/del", ContentRoutes::deleteMedia);
        s.route("content/collect/add", call -> {
            call.store.collects.add(Store.pair(call.user().uid, content(call).cId));
            return new JsonObject();
        });
        s.route("content/collect/del", call -> {
            call.store.collects.remove(Store.pair(call.user().uid, content(call).cId));
            return new JsonObject();
        });
        s.route("content/notice/set", call -> {
            String key = Store.pair(call.user().uid, content(call).cId);
            if (call.integer("updateNoNotice") == 1) {
                call.store.noNotice.add(key);
            } else {
                call.store.noNotice.remove(key);
            }
            return new JsonObject();
        });
        s.route("content/join/list", ContentRoutes::entries);
        s.route("content/post/del", ContentRoutes::deletePost);
        s.route("content/join/del", ContentRoutes::deleteEntry);
        s.route("content/join/del/text", call -> {
            JsonArray list = new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("text", "删除后，这张微图和它的评论、点赞都将不可恢复");
            list.add(text);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("content/join/result/set", call -> {
            Store.Part part = part(call);
            if (call.store.contents.get(part.cId).uid != call.user().uid) {
                throw new ApiError(ApiError.REFUSED, "not yours");
            }
            part.review = call.integer("result") == 1 ? 1 : 2;
            return new JsonObject();
        });
        s.route("content/best/candidate/list", call -> {
            Store.Content content = content(call);
            List<Long> entries = candidates(call.store, content);
            JsonObject page = Views.page(call, entries, cjrId -> {
                JsonObject o = new JsonObject();
                JsonObject data = Views.content(call, content);
                data.addProperty("cmIdShow", call.store.parts.get(cjrId).media.get(0));
                o.add("contentData", data);
                o.addProperty("cjbcId", cjrId);
                o.addProperty("isBest", content.bestCjrId == cjrId ? 1 : 0);
                o.addProperty("rewardVoucherNum", 0);
                return o;
            });
            page.addProperty("haveBest", entries.contains(content.bestCjrId) ? 1 : 0);
            return page;
        });
        s.route("content/best/candidate/set", call -> {
            Store.Content content = content(call);
            if (content.uid != call.user().uid) {
                throw new ApiError(ApiError.REFUSED, "not yours");
            }
            long cjrId = call.num("cjbcId");
            if (!content.parts.contains(cjrId)) {
                throw ApiError.notFound("entry");
            }
            content.bestCjrId = cjrId;
            JsonObject o = new JsonObject();
            o.addProperty("cjbcId", cjrId);
            return o;
        });
        s.route("content/post/topic/list", call -> Views.page(call, new ArrayList<JsonElement>(), e -> e));
        s.route("content/post/task/filter", call -> Views.page(call, new ArrayList<JsonElement>(), e -> e));
        s.route("content/review/list", ContentRoutes::reviews);
        s.route("comment/type/set", call -> {
            call.user();
            return new JsonObject();
        });
        // Red pockets are paid: there are none.
        s.route("content/pack/info", call -> {
            throw ApiError.notFound("red pocket");
        });
        s.route("content/pack/list", call -> Views.page(call, new ArrayList<JsonElement>(), e -> e));
        s.route("content/pack/detail", call -> Views.page(call, new ArrayList<JsonElement>(), e -> e));
        s.route("content/notice/list", call -> {
            Store.User me = call.user();
            List<Store.Content> muted = new ArrayList<>();
            for (Store.Content content : visible(call, null)) {
                if (call.store.noNotice.contains(Store.pair(me.uid, content.cId))) {
                    muted.add(content);
                }
            }
            return feed(call, muted);
        });
        s.route("content/show/code", call -> {
            throw ApiError.notFound("show code");
        });
        s.route("content/request", call -> new JsonObject());
        s.route("content/page/load", call -> new JsonObject());
        // The owner (opening 选最佳) has seen the post's candidates for the best; NewsRoutes counts those not seen yet.
        s.route("content/media/read", call -> {
            Store.Content content = content(call);
            if (call.viewer != null && call.viewer.uid == content.uid) {
                call.store.bestRead.put(content.cId, call.store.newId());
            }
            return new JsonObject();
        });
        s.route("content/read/report", call -> new JsonObject());
        s.route("content/read/report/all", call -> new JsonObject());

        s.route("comment/list", call -> comments(call, content(call).cId, mediaOf(call)));
        s.route("comment/media/list", call -> comments(call, content(call).cId, call.num("cmId")));
        s.route("comment/add", ContentRoutes::addComment);
        s.route("comment/reply", ContentRoutes::replyComment);
        s.route("comment/del", ContentRoutes::deleteComment);

        s.route("praise/add", ContentRoutes::praise);
        s.route("praise/list", ContentRoutes::likes);
        s.route("user/like/list", ContentRoutes::likedMedia);

        s.route("report/type/list", call -> {
            JsonArray list = new JsonArray();
            String[] names = {"色情低俗", "广告骚扰", "政治敏感", "违法犯罪", "侵犯权益", "其他"};
            for (int i = 0; i < names.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("rtId", i + 1);
                type.addProperty("name", names[i]);
                list.add(type);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("report/add", call -> {
            BackendServer.log("report from " + call.user().uid + ": " + call.body);
            return new JsonObject();
        });
    }

    static Store.Content content(Call call) throws ApiError {
        Store.Content content = call.store.contents.get(call.num("cId"));
        if (content == null && call.has("mediaKey")) {
            Store.Media m = call.store.mediaByKey(call.str("mediaKey"));
            content = m == null ? null : call.store.contents.get(m.cId);
        }
        if (content == null) {
            throw ApiError.notFound("content");
        }
        return content;
    }

    private static long mediaOf(Call call) {
        Store.Media m = call.store.mediaByKey(call.str("mediaKey"));
        return m == null ? 0 : m.cmId;
    }

    /** Posts the viewer may see, newest first; only those of one user, while they keep an entry there, when given. */
    static List<Store.Content> visible(Call call, Store.User of) {
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content content : call.store.contentsNewestFirst()) {
            boolean hidden = call.viewer != null && call.store.blocked(content.uid, call.viewer.uid);
            if (!hidden && !content.parts.isEmpty() && (of == null || content.uid == of.uid && Views.joined(call.store, content, of.uid))) {
                out.add(content);
            }
        }
        return out;
    }

    private static JsonObject followFeed(Call call) throws ApiError {
        Store.User me = call.user();
        List<Store.Content> list = new ArrayList<>();
        for (Store.Content content : visible(call, null)) {
            if (content.uid == me.uid || call.store.follows(me.uid, content.uid)) {
                list.add(content);
            }
        }
        return feed(call, list);
    }

    static Store.Part part(Call call) throws ApiError {
        Store.Part part = call.store.parts.get(call.num("cjrId"));
        if (part == null) {
            throw ApiError.notFound("entry");
        }
        return part;
    }

    /** WeiTuJoinFloorEntity per entry that others added to the post. */
    private static JsonObject entries(Call call) throws ApiError {
        Store.Content content = content(call);
        List<Store.Part> list = new ArrayList<>();
        for (long cjrId : content.parts) {
            Store.Part part = call.store.parts.get(cjrId);
            if (!part.isCreate) {
                list.add(part);
            }
        }
        return Views.page(call, list, part -> {
            Store.Media m = call.store.media.get(part.media.get(0));
            JsonObject o = new JsonObject();
            o.addProperty("cId", part.cId);
            o.addProperty("cjrId", part.cjrId);
            o.addProperty("title", part.title);
            o.add("userInfo", Views.user(call, call.store.user(part.uid)));
            o.add("mediaInfo", Views.media(call, m));
            o.addProperty("mediaKey", Store.mediaKey(m));
            return o;
        });
    }

    /** The user deletes what they posted: their own entry; the post goes once no entry is left. */
    private static JsonObject deletePost(Call call) throws ApiError {
        Store.Part part = part(call);
        if (part.uid != call.user().uid) {
            throw new ApiError(ApiError.REFUSED, "not yours");
        }
        return deleteEntry(call);
    }

    /** An entry goes, by its author or by the post's owner; a post left without entries goes too. */
    private static JsonObject deleteEntry(Call call) throws ApiError {
        Store.User user = call.user();
        Store store = call.store;
        Store.Part part = part(call);
        Store.Content content = store.contents.get(part.cId);
        if (part.uid != user.uid && content.uid != user.uid) {
            throw new ApiError(ApiError.REFUSED, "not yours");
        }
        for (long cmId : part.media) {
            store.media.remove(cmId);
        }
        store.parts.remove(part.cjrId);
        content.parts.remove(part.cjrId);
        if (content.parts.isEmpty()) {
            store.contents.remove(content.cId);
        }
        return new JsonObject();
    }

    private static JsonObject feed(Call call, List<Store.Content> contents) {
        return Views.page(call, contents, c -> Views.content(call, c));
    }

    private static JsonObject publish(Call call) throws ApiError {
        return publishAs(call, call.user());
    }

    /** A new post by the user from the call's body (media already uploaded, by key). */
    static JsonObject publishAs(Call call, Store.User user) throws ApiError {
        JsonObject pack = call.obj("pack");
        if (pack != null && (pack.has("money") && pack.get("money").getAsDouble() > 0
                || pack.has("rmb") && pack.get("rmb").getAsDouble() > 0)) {
            throw ApiError.unpaid();
        }
        Store store = call.store;
        Store.Content content = new Store.Content();
        content.cId = store.newId();
        content.uid = user.uid;
        content.created = System.currentTimeMillis();
        content.width = call.integer("width");
        content.height = call.integer("height");
        content.isAnonym = call.integer("isAnonym");
        content.type = call.integer("type");
        content.autoReview = call.integer("autoReview");
        Store.Part part = newPart(call, content, user, true);
        store.contents.put(content.cId, content);
        for (long invited : call.numbers("uIdInvite")) {
            store.notice((int) invited, NewsRoutes.NOTICE_INVITE, user.uid, content.cId, 0, "邀请你参与");
        }
        return postResult(call, content, part);
    }

    /** Another user's (or the creator's) entry added to an existing post. */
    private static JsonObject append(Call call) throws ApiError {
        Store.User user = call.user();
        Store.Content content = content(call);
        Store.Part part = newPart(call, content, user, false);
        part.review = content.autoReview == 1 || content.uid == user.uid ? 3 : 0;
        call.store.notice(content.uid, NewsRoutes.NOTICE_JOIN, user.uid, content.cId, part.media.get(0), "参与了你的微图");
        return postResult(call, content, part);
    }

    private static Store.Part newPart(Call call, Store.Content content, Store.User user, boolean create) throws ApiError {
        Store store = call.store;
        JsonArray mediaIn = call.array("media");
        if (mediaIn.size() == 0) {
            throw ApiError.param("media is required");
        }
        Store.Part part = new Store.Part();
        part.cjrId = store.newId();
        part.cId = content.cId;
        part.uid = user.uid;
        part.isCreate = create;
        part.title = call.str("title");
        part.qaText = call.str("qaText");
        part.type = call.integer("type");
        part.isAnonym = call.integer("isAnonym");
        part.urlCoverKey = call.str("urlCover");
        part.position = call.obj("position");
        part.created = System.currentTimeMillis();
        List<Store.Media> made = new ArrayList<>();
        for (JsonElement element : mediaIn) {
            JsonObject in = element.getAsJsonObject();
            String key = str(in, "urlKey");
            if (!store.files.containsKey(key)) {
                throw ApiError.param("file not uploaded: " + key);
            }
            Store.Media m = new Store.Media();
            m.cmId = store.newId();
            m.cId = content.cId;
            m.cjrId = part.cjrId;
            m.type = in.has("type") ? in.get("type").getAsInt() : 1;
            m.urlKey = key;
            m.urlKeyImg = str(in, "urlKeyImg");
            m.width = in.has("width") ? in.get("width").getAsInt() : 0;
            m.height = in.has("height") ? in.get("height").getAsInt() : 0;
            m.location = str(in, "location");
            m.lat = str(in, "lat");
            m.lng = str(in, "lng");
            m.created = part.created;
            made.add(m);
        }
        for (Store.Media m : made) {
            store.media.put(m.cmId, m);
            part.media.add(m.cmId);
        }
        store.parts.put(part.cjrId, part);
        content.parts.add(part.cjrId);
        return part;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject postResult(Call call, Store.Content content, Store.Part part) {
        JsonObject o = new JsonObject();
        o.add("contentData", Views.content(call, content));
        o.addProperty("isReview", 0);
        o.addProperty("showText", "发布成功");
        o.addProperty("isShowJoinOneRmb", 0);
        o.addProperty("isFaceShow", 0);
        return o;
    }

    /** The owner of a post removes one of their media; a post left without media goes. */
    private static JsonObject deleteMedia(Call call) throws ApiError {
        Store.User user = call.user();
        Store store = call.store;
        Store.Media m = store.media.get(call.num("cmId"));
        if (m == null) {
            throw ApiError.notFound("media");
        }
        Store.Part part = store.parts.get(m.cjrId);
        Store.Content content = store.contents.get(m.cId);
        if (part.uid != user.uid && content.uid != user.uid) {
            throw new ApiError(ApiError.REFUSED, "not yours");
        }
        part.media.remove(m.cmId);
        store.media.remove(m.cmId);
        if (part.media.isEmpty()) {
            content.parts.remove(part.cjrId);
            store.parts.remove(part.cjrId);
        }
        if (content.parts.isEmpty()) {
            store.contents.remove(content.cId);
        }
        return new JsonObject();
    }

    /**
     * The entries of others on the owner's post by review state: type 1 waiting, 2 passed by
     * themselves, 3 reviewed (passed or refused). Each comes as the post shown at that entry.
     */
    private static JsonObject reviews(Call call) throws ApiError {
        Store.User me = call.user();
        Store.Content content = content(call);
        if (content.uid != me.uid) {
            throw new ApiError(ApiError.REFUSED, "not yours");
        }
        int type = call.integer("type");
        List<Store.Part> list = new ArrayList<>();
        for (long cjrId : content.parts) {
            Store.Part part = call.store.parts.get(cjrId);
            if (part.isCreate || part.media.isEmpty()) {
                continue;
            }
            boolean listed = type == 1 ? part.review == 0
                    : type == 2 ? part.review == 3
                    : part.review == 1 || part.review == 2;
            if (listed) {
                list.add(part);
            }
        }
        return Views.page(call, list, part -> {
            JsonObject data = Views.content(call, content);
            data.addProperty("cmIdShow", part.media.get(0));
            JsonObject o = new JsonObject();
            o.addProperty("review", part.review);
            o.addProperty("isRemove", 0);
            o.addProperty("rewardVoucherNum", 0);
            o.add("contentData", data);
            return o;
        });
    }

    /** The candidates for the best of a post: the entries of others with media. */
    static List<Long> candidates(Store store, Store.Content content) {
        List<Long> entries = new ArrayList<>();
        for (long cjrId : content.parts) {
            if (!store.parts.get(cjrId).isCreate && !store.parts.get(cjrId).media.isEmpty()) {
                entries.add(cjrId);
            }
        }
        return entries;
    }

    private static JsonObject comments(Call call, long cId, long cmId) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : call.store.comments.values()) {
            if (!c.deleted && c.cId == cId && (cmId == 0 || c.cmId == cmId)) {
                list.add(c);
            }
        }
        return Views.page(call, list, c -> Views.comment(call, c));
    }

    private static JsonObject addComment(Call call) throws ApiError {
        Store.User user = call.user();
        Store.Content content = content(call);
        long cmId = call.num("cmId");
        if (cmId == 0) {
            cmId = mediaOf(call);
        }
        Store.Comment c = newComment(call, user, content.cId, cmId);
        Store.Media m = call.store.media.get(cmId);
        int owner = m == null ? content.uid : call.store.parts.get(m.cjrId).uid;
        call.store.notice(owner, NewsRoutes.NOTICE_COMMENT, user.uid, content.cId, cmId, "评论了你：" + c.content);
        return commentResult(call, c);
    }

    private static JsonObject replyComment(Call call) throws ApiError {
        Store.User user = call.user();
        Store.Comment parent = call.store.comments.get(call.num("cmtId"));
        if (parent == null || parent.deleted) {
            throw ApiError.notFound("comment");
        }
        Store.Comment c = newComment(call, user, parent.cId, parent.cmId);
        c.parent = parent.cmtId;
        c.uidAt = parent.uid;
        call.store.notice(parent.uid, NewsRoutes.NOTICE_COMMENT, user.uid, parent.cId, parent.cmId, "回复了你：" + c.content);
        return commentResult(call, c);
    }

    private static Store.Comment newComment(Call call, Store.User user, long cId, long cmId) throws ApiError {
        Store.Comment c = new Store.Comment();
        c.cmtId = call.store.newId();
        c.cId = cId;
        c.cmId = cmId;
        c.uid = user.uid;
        c.content = call.required("content");
        c.isAnonym = call.integer("isAnonym");
        c.created = System.currentTimeMillis();
        call.store.comments.put(c.cmtId, c);
        return c;
    }

    private static JsonObject commentResult(Call call, Store.Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("cmtId", c.cmtId);
        return o;
    }

    private static JsonObject deleteComment(Call call) throws ApiError {
        Store.User user = call.user();
        Store.Comment c = call.store.comments.get(call.num("cmtId"));
        if (c == null || c.deleted) {
            throw ApiError.notFound("comment");
        }
        Store.Content content = call.store.contents.get(c.cId);
        if (c.uid != user.uid && (content == null || content.uid != user.uid)) {
            throw new ApiError(ApiError.REFUSED, "not yours");
        }
        // Replies to the comment go with it.
        JsonArray deleted = new JsonArray();
        for (Store.Comment other : call.store.comments.values()) {
            if (!other.deleted && (other == c || other.parent == c.cmtId)) {
                other.deleted = true;
                deleted.add(other.cmtId);
            }
        }
        JsonObject o = new JsonObject();
        o.add("cmtIdListDelete", deleted);
        return o;
    }

    /** Likes or, when already liked, unlikes a media (cmId) or the media of an entry (cjrId). */
    private static JsonObject praise(Call call) throws ApiError {
        Store.User user = call.user();
        Store store = call.store;
        long cmId = call.num("cmId");
        if (cmId == 0 && call.has("cjrId")) {
            Store.Part part = store.parts.get(call.num("cjrId"));
            if (part != null && !part.media.isEmpty()) {
                cmId = part.media.get(0);
            }
        }
        Store.Media m = store.media.get(cmId);
        if (m == null) {
            throw ApiError.notFound("media");
        }
        String like = Store.pair(user.uid, m.cmId);
        JsonObject o = new JsonObject();
        // type 1 likes and 0 takes the like back, each at most once; without a type it toggles.
        boolean liked = store.mediaLikes.contains(like);
        boolean wantLike = call.has("type") ? call.integer("type") == 1 : !liked;
        if (!wantLike) {
            store.mediaLikes.remove(like);
            o.addProperty("cmIdCancel", liked ? m.cmId : 0);
        } else {
            if (!liked) {
                store.mediaLikes.add(like);
                store.notice(store.parts.get(m.cjrId).uid, NewsRoutes.NOTICE_LIKE, user.uid, m.cId, m.cmId, "赞了你的微图");
            }
            o.addProperty("cmIdCancel", 0);
        }
        return o;
    }

    private static JsonObject likes(Call call) throws ApiError {
        Store.Content content = content(call);
        long cmId = mediaOf(call);
        String name = call.str("nickName").trim();
        List<Store.User> users = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            for (long cjrId : content.parts) {
                boolean liked = false;
                for (long id : call.store.parts.get(cjrId).media) {
                    liked |= (cmId == 0 || id == cmId) && call.store.mediaLikes.contains(Store.pair(user.uid, id));
                }
                if (liked && !users.contains(user) && (name.isEmpty() || user.nickName.contains(name))) {
                    users.add(user);
                }
            }
        }
        return Views.page(call, users, u -> {
            JsonObject o = new JsonObject();
            o.add("userInfo", Views.user(call, u));
            return o;
        });
    }

    private static JsonObject likedMedia(Call call) throws ApiError {
        Store.User user = call.has("uId") ? UserRoutes.target(call) : call.user();
        List<Store.Media> liked = new ArrayList<>();
        for (Store.Media m : call.store.media.values()) {
            if (call.store.mediaLikes.contains(Store.pair(user.uid, m.cmId))) {
                liked.add(m);
            }
        }
        return Views.page(call, liked, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("mediaKey", Store.mediaKey(m));
            o.add("mediaInfo", Views.media(call, m));
            return o;
        });
    }
}
