/*
 * Serves the news tab from the shared Store: notices for the user are filtered by block and mute,
 * newest first, and every unread count compares ids against a per-user read mark kept in the
 * Store. Listing the notices also advances the notice mark, and the dynamics are the visible posts
 * whose authors the user follows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The news tab: notices of what others did to me (follow, comment, like, join, question, answer),
 * the dynamics (latest posts) of the people I follow, and the unread count of each page.
 */
final class NewsRoutes {

    /** NewsNoticesEntity.type: 1 shows a follow-back button in the app. */
    static final int NOTICE_FOLLOW = 1;
    static final int NOTICE_COMMENT = 2;
    static final int NOTICE_LIKE = 3;
    static final int NOTICE_JOIN = 4;
    static final int NOTICE_INVITE = 5;
    static final int NOTICE_ANSWER = 6;
    /** A question to me: the app opens the reply screen for the question in its qaInfo. */
    static final int NOTICE_QUESTION = 31;

    private NewsRoutes() {
    }

    static void register(BackendServer s) {
        s.route("news/notice/num", NewsRoutes::noticeNum);
        s.route("news/notice/list", NewsRoutes::notices);
        s.route("news/type/read", NewsRoutes::typeRead);
        s.route("news/dynamic/list", NewsRoutes::dynamics);
        s.route("news/review/list", call -> Views.page(call, ContentRoutes.visible(call, call.user()), content -> {
            JsonObject o = reviewNums(call.store, content);
            o.add("contentData", Views.content(call, content));
            return o;
        }));
        s.route("news/notice/content/num", call -> reviewNums(call.store, ContentRoutes.content(call)));
    }

    /**
     * Entries of others in a post: all, waiting for the owner's review, passed by themselves, and
     * the candidates for the best the owner has not seen yet (both best counts).
     */
    private static JsonObject reviewNums(Store store, Store.Content content) {
        int wait = 0;
        int auto = 0;
        for (long cjrId : content.parts) {
            Store.Part part = store.parts.get(cjrId);
            if (!part.isCreate && !part.media.isEmpty()) {
                wait += part.review == 0 ? 1 : 0;
                auto += part.review == 3 ? 1 : 0;
            }
        }
        int unseen = 0;
        for (long cjrId : ContentRoutes.candidates(store, content)) {
            unseen += cjrId > store.bestRead.getOrDefault(content.cId, 0L) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("joinNum", Math.max(0, content.parts.size() - 1));
        o.addProperty("waitReviewNum", wait);
        o.addProperty("waitBestNum", unseen);
        o.addProperty("autoAccessNum", auto);
        o.addProperty("waitBestUnreadNum", unseen);
        return o;
    }

    private static List<Store.Notice> noticesOf(Store store, Store.User user) {
        List<Store.Notice> out = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Store.Notice notice = store.notices.get(i);
            if (notice.toUid == user.uid && !store.blocked(user.uid, notice.fromUid)
                    && !(notice.cId != 0 && store.noNotice.contains(Store.pair(user.uid, notice.cId)))) {
                out.add(notice);
            }
        }
        return out;
    }

    private static void markRead(Store store, Store.User user) {
        List<Store.Notice> list = noticesOf(store, user);
        if (!list.isEmpty()) {
            store.noticeRead.put(user.uid, list.get(0).id);
        }
    }

    /**
     * A page of the news tab was seen: "notice" (the notices), "question" (the questions to me)
     * or "status" (the dynamics). Each has its own mark, so each count clears on its own.
     */
    private static JsonObject typeRead(Call call) throws ApiError {
        Store.User user = call.user();
        String type = call.required("type");
        if ("notice".equals(type)) {
            markRead(call.store, user);
        } else if ("question".equals(type)) {
            call.store.questionRead.put(user.uid, call.store.newId());
        } else if ("status".equals(type)) {
            call.store.statusRead.put(user.uid, call.store.newId());
        } else {
            throw ApiError.param("type");
        }
        return new JsonObject();
    }

    /** Posts of the people I follow, newest first (the dynamics). */
    private static List<Store.Content> followedPosts(Call call, Store.User user) {
        List<Store.Content> list = new ArrayList<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            if (call.store.follows(user.uid, content.uid)) {
                list.add(content);
            }
        }
        return list;
    }

    /**
     * Unread per page: notices other than questions since the notices were read, questions to me
     * still waiting for my answer since the Q&A page was read, and posts of the people I follow
     * since the dynamics were read.
     */
    private static JsonObject noticeNum(Call call) throws ApiError {
        Store.User user = call.user();
        long read = call.store.noticeRead.getOrDefault(user.uid, 0L);
        int notice = 0;
        for (Store.Notice n : noticesOf(call.store, user)) {
            if (n.id > read && n.type != NOTICE_QUESTION) {
                notice++;
            }
        }
        long questionRead = call.store.questionRead.getOrDefault(user.uid, 0L);
        int question = 0;
        for (Store.Question q : QuestionRoutes.waitingFor(call.store, user.uid)) {
            if (q.toUid == user.uid && q.qtrId > questionRead) {
                question++;
            }
        }
        long statusRead = call.store.statusRead.getOrDefault(user.uid, 0L);
        int status = 0;
        for (Store.Content content : followedPosts(call, user)) {
            if (content.cId > statusRead) {
                status++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("noticeNum", notice);
        o.addProperty("questionNum", question);
        o.addProperty("statusNum", status);
        int review = 0;
        for (Store.Content content : ContentRoutes.visible(call, user)) {
            review += reviewNums(call.store, content).get("waitReviewNum").getAsInt();
        }
        o.addProperty("reviewNum", review);
        o.addProperty("letterUnreadCount", LetterRoutes.unread(call.store, user));
        return o;
    }

    private static JsonObject notices(Call call) throws ApiError {
        Store.User user = call.user();
        List<Store.Notice> list = noticesOf(call.store, user);
        JsonObject page = Views.page(call, list, n -> {
            JsonObject o = new JsonObject();
            o.addProperty("unrId", n.id);
            o.addProperty("type", n.type);
            o.addProperty("text", n.text);
            o.addProperty("firstTime", n.created / 1000);
            o.add("uIdInfoOperator", Views.user(call, call.store.user(n.fromUid)));
            Store.Media m = call.store.media.get(n.cmId);
            if (m == null && n.cId != 0) {
                // A notice about a whole post (an answer, a join) shows its first picture.
                m = firstMedia(call.store, call.store.contents.get(n.cId));
            }
            if (m != null) {
                o.addProperty("mediaKey", Store.mediaKey(m));
                o.add("mediaInfo", Views.media(call, m));
            } else {
                o.add("mediaInfo", JsonNull.INSTANCE);
            }
            Store.Question question = QuestionRoutes.question(call.store, n.qtrId);
            if (question != null) {
                JsonObject qaInfo = new JsonObject();
                qaInfo.add("questionInfo", QuestionRoutes.wdQuestion(call, question));
                o.add("qaInfo", qaInfo);
            }
            // The app routes an invitation by its url only.
            o.addProperty("url", n.type == NOTICE_INVITE && m != null ? topicUrl(m) : "");
            return o;
        });
        markRead(call.store, user);
        return page;
    }

    /** The app's scheme link that opens the post at this picture (SchemeRouter "topic"). */
    private static String topicUrl(Store.Media m) {
        JsonObject json = new JsonObject();
        json.addProperty("cId", m.cId);
        json.addProperty("cmId", m.cmId);
        json.addProperty("mediaKey", Store.mediaKey(m));
        return "weitu://topic?_json_=" + URLEncoder.encode(json.toString(), StandardCharsets.UTF_8);
    }

    private static Store.Media firstMedia(Store store, Store.Content content) {
        if (content == null) {
            return null;
        }
        for (long cjrId : content.parts) {
            for (long cmId : store.parts.get(cjrId).media) {
                return store.media.get(cmId);
            }
        }
        return null;
    }

    /** NewsDynamicsEntity per post of people I follow: who posted and its media. */
    private static JsonObject dynamics(Call call) throws ApiError {
        Store.User user = call.user();
        List<Store.Content> list = followedPosts(call, user);
        return Views.page(call, list, content -> {
            JsonObject o = new JsonObject();
            // NewsDynamicsEntity.type 2: posted pictures (shown under the text); firstTime in ms.
            o.addProperty("type", 2);
            o.addProperty("text", "发布了微图");
            o.addProperty("url", topicUrl(firstMedia(call.store, content)));
            o.addProperty("firstTime", content.created);
            o.add("uIdInfoOperator", Views.user(call, call.store.user(content.uid)));
            JsonArray media = new JsonArray();
            for (long cjrId : content.parts) {
                for (long cmId : call.store.parts.get(cjrId).media) {
                    Store.Media m = call.store.media.get(cmId);
                    JsonObject item = new JsonObject();
                    item.add("uIdInfoFollow", Views.user(call, call.store.user(content.uid)));
                    item.add("mediaInfo", Views.media(call, m));
                    item.addProperty("mediaKey", Store.mediaKey(m));
                    media.add(item);
                }
            }
            o.add("list", media);
            return o;
        });
    }
}
