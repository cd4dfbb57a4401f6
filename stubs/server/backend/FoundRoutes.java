package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The found tab's calls: answers to questions (the posts question/answer/add makes, listed
 * newest first, by field, by text or by user), the weekly super stories (the posts of a week
 * that were liked, most liked first), the hot tag categories and the search of tags by text.
 * Topic tags are the "#name" marks of the posts' titles and texts.
 */
final class FoundRoutes {

    private static final Pattern TAG_MARK = Pattern.compile("#([^\\s#]+)");
    /** Super stories shown per week. */
    private static final int SUPER_PER_WEEK = 5;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private FoundRoutes() {
    }

    static void register(BackendServer s) {
        s.route("question/answer/field/list", call -> answerPage(call, answers(call, call.num("fdnId"), "")));
        s.route("question/answer/search", call -> answerPage(call, answers(call, 0, call.str("text").trim())));
        s.route("question/answer/user/list", call -> answerPage(call, asked(call.store, call.num("uId"))));
        s.route("dis/week/super", FoundRoutes::superWeek);
        s.route("dis/week/super/list", FoundRoutes::superWeekMore);
        s.route("tag/category/list", FoundRoutes::tagCategories);
        s.route("tag/search", FoundRoutes::searchTags);
    }

    // ---- answers ----

    /**
     * The post answering the question (question/answer/add posts it with the question's text as
     * qaText), or null: a post of type 2 by the asked user (anyone for a question to everyone)
     * made after the question.
     */
    static Store.Content answerOf(Store store, Store.Question question) {
        for (Store.Content content : store.contents.values()) {
            if (content.parts.isEmpty() || content.type != 2 || content.created < question.created) {
                continue;
            }
            Store.Part part = store.parts.get(content.parts.get(0));
            boolean byAsked = question.toUid == 0 ? content.uid != question.uid : content.uid == question.toUid;
            if (byAsked && question.text.equals(part.qaText)) {
                return content;
            }
        }
        return null;
    }

    /**
     * Answered questions, newest answer first: by a field of the answerer (fdnId), or holding the
     * text in the question or the answer; 0 / "" match all.
     */
    private static List<Store.Question> answers(Call call, long fdnId, String text) {
        Store store = call.store;
        List<Store.Question> out = new ArrayList<>();
        for (Store.Question question : store.questions) {
            Store.Content content = answerOf(store, question);
            if (content == null) {
                continue;
            }
            Store.User answerer = store.user(content.uid);
            String answerText = store.parts.get(content.parts.get(0)).title;
            boolean match = (fdnId == 0 || answerer.fieldIds.contains(fdnId))
                    && (text.isEmpty() || question.text.contains(text) || answerText.contains(text));
            if (match) {
                out.add(question);
            }
        }
        out.sort((a, b) -> Long.compare(answerOf(store, b).created, answerOf(store, a).created));
        return out;
    }

    /** The questions the user asked, answered or not, newest first (the profile's 提问 tab). */
    private static List<Store.Question> asked(Store store, long uid) {
        List<Store.Question> out = new ArrayList<>();
        for (int i = store.questions.size() - 1; i >= 0; i--) {
            if (store.questions.get(i).uid == uid) {
                out.add(store.questions.get(i));
            }
        }
        return out;
    }

    /**
     * QuestionAnswerDataBo: each question with its asker, its answerer (the asked user while it
     * waits) and the answer's picture.
     */
    private static JsonObject answerPage(Call call, List<Store.Question> questions) {
        Store store = call.store;
        return Views.page(call, questions, q -> {
            Store.Content content = answerOf(store, q);
            int answerer = content != null ? content.uid : q.toUid;
            JsonObject info = new JsonObject();
            info.addProperty("qtrId", q.qtrId);
            info.addProperty("uId", answerer);
            info.addProperty("uIdQuestion", q.uid);
            info.addProperty("text", q.text);
            info.addProperty("money", 0);
            info.addProperty("isRand", q.toUid == 0 ? 1 : 0);
            info.addProperty("firstTime", q.created / 1000);
            info.addProperty("answerNum", q.answeredBy.size());
            info.addProperty("isExpired", QuestionRoutes.expired(q) ? 1 : 0);
            info.add("userInfo", answerer == 0 ? null : Views.user(call, store.user(answerer)));
            info.add("userInfoQuestion", Views.user(call, store.user(q.uid)));
            JsonObject item = new JsonObject();
            item.add("questionInfo", info);
            int likes = 0;
            if (content != null) {
                Store.Part part = store.parts.get(content.parts.get(0));
                item.add("mediaInfo", Views.media(call, store.media.get(part.media.get(0))));
                for (long cmId : part.media) {
                    likes += store.likesOf(cmId);
                }
            }
            item.addProperty("okrUserNum", likes);
            return item;
        });
    }

    // ---- super stories ----

    /** Monday 00:00 of the week the time falls in, in milliseconds. */
    private static long weekStart(long millis) {
        LocalDate day = Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate()
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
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

    /** The super stories of the week starting then: its liked posts, most liked first. */
    private static List<Store.Content> superStories(Call call, long weekStart) {
        List<Store.Content> out = new ArrayList<>();
        long weekEnd = weekStart + 7L * 24 * 3600 * 1000;
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            if (content.created >= weekStart && content.created < weekEnd && likes(call.store, content) > 0) {
                out.add(content);
            }
        }
        out.sort((a, b) -> Integer.compare(likes(call.store, b), likes(call.store, a)));
        return out.size() > SUPER_PER_WEEK ? new ArrayList<>(out.subList(0, SUPER_PER_WEEK)) : out;
    }

    private static String weekName(long weekStart) {
        LocalDate day = Instant.ofEpochMilli(weekStart).atZone(ZONE).toLocalDate();
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日那周";
    }

    private static JsonArray superWeekList(Call call, List<Store.Content> contents, long weekStart) {
        JsonArray list = new JsonArray();
        for (Store.Content content : contents) {
            list.add(superWeekEntity(call, content, weekStart));
        }
        return list;
    }

    /** SuperWeekEntity. */
    private static JsonObject superWeekEntity(Call call, Store.Content content, long weekStart) {
        JsonObject o = new JsonObject();
        o.addProperty("cId", content.cId);
        o.addProperty("groupName", weekName(weekStart));
        o.addProperty("showCode", "");
        o.addProperty("csTime", weekStart / 1000);
        o.add("content", Views.content(call, content));
        return o;
    }

    /** SuperWeekDataEntity: this week's and last week's super stories. */
    private static JsonObject superWeek(Call call) {
        long thisWeek = weekStart(System.currentTimeMillis());
        long lastWeek = thisWeek - 7L * 24 * 3600 * 1000;
        JsonObject o = new JsonObject();
        o.addProperty("currWeekText", "本周超级故事");
        o.add("currWeekList", superWeekList(call, superStories(call, thisWeek), thisWeek));
        o.addProperty("lastWeekText", "上周超级故事");
        o.add("lastWeekList", superWeekList(call, superStories(call, lastWeek), lastWeek));
        return o;
    }

    /** SuperWeekMoreList: the super stories of every earlier week, newest week first, paged. */
    private static JsonObject superWeekMore(Call call) {
        long thisWeek = weekStart(System.currentTimeMillis());
        Map<Long, List<Store.Content>> byWeek = new LinkedHashMap<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            long week = weekStart(content.created);
            if (week < thisWeek && !byWeek.containsKey(week)) {
                byWeek.put(week, superStories(call, week));
            }
        }
        List<JsonObject> stories = new ArrayList<>();
        for (Map.Entry<Long, List<Store.Content>> week : byWeek.entrySet()) {
            for (Store.Content content : week.getValue()) {
                stories.add(superWeekEntity(call, content, week.getKey()));
            }
        }
        return Views.page(call, stories, o -> o);
    }

    // ---- tags ----

    /** Makes a tag of every "#name" in the posts; returns all tag names by id. */
    static Map<Long, String> tags(Call call) {
        Store store = call.store;
        for (Store.Part part : store.parts.values()) {
            for (String text : new String[]{part.title, part.qaText}) {
                Matcher m = TAG_MARK.matcher(text == null ? "" : text);
                while (m.find()) {
                    if (!store.tags.containsValue(m.group(1))) {
                        store.tags.put(store.newId(), m.group(1));
                    }
                }
            }
        }
        return store.tags;
    }

    /** The posts marked with the tag, newest first. */
    private static List<Store.Content> tagged(Call call, String name) {
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            for (long cjrId : content.parts) {
                Store.Part part = call.store.parts.get(cjrId);
                if ((marks(part.title, name) || marks(part.qaText, name)) && !out.contains(content)) {
                    out.add(content);
                }
            }
        }
        return out;
    }

    /** The names of the tags that a post's entries mark. */
    static Set<String> tagNames(Store store, Store.Content content) {
        Set<String> names = new HashSet<>();
        for (long cjrId : content.parts) {
            Store.Part part = store.parts.get(cjrId);
            for (String text : new String[]{part.title, part.qaText}) {
                Matcher m = TAG_MARK.matcher(text == null ? "" : text);
                while (m.find()) {
                    names.add(m.group(1));
                }
            }
        }
        return names;
    }

    /** True when the text holds the mark "#name" (and not just a longer tag starting so). */
    private static boolean marks(String text, String name) {
        Matcher m = TAG_MARK.matcher(text == null ? "" : text);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** TagInfoEntity as the viewer sees it. */
    private static JsonObject tag(Call call, long id, String name, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("tlId", id);
        o.addProperty("name", name);
        o.addProperty("avatar", "");
        o.addProperty("num", num);
        JsonObject relation = new JsonObject();
        relation.addProperty("isFollow", call.viewer != null && call.store.tagFollows.contains(Store.pair(call.viewer.uid, id)) ? 1 : 0);
        o.add("relation", relation);
        return o;
    }

    /**
     * TagCategoryList: the hot tags, the one with the newest post first, each with its three
     * newest posts (listContent).
     */
    private static JsonObject tagCategories(Call call) {
        Map<Long, List<Store.Content>> posts = new HashMap<>();
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, String> tag : tags(call).entrySet()) {
            List<Store.Content> list = tagged(call, tag.getValue());
            if (!list.isEmpty()) {
                posts.put(tag.getKey(), list);
                ids.add(tag.getKey());
            }
        }
        ids.sort((a, b) -> Long.compare(newest(posts.get(b)), newest(posts.get(a))));
        return Views.page(call, ids, id -> {
            List<Store.Content> list = posts.get(id);
            JsonObject o = tag(call, id, call.store.tags.get(id), list.size());
            JsonArray contents = new JsonArray();
            for (int i = 0; i < list.size() && i < 3; i++) {
                contents.add(Views.content(call, list.get(i)));
            }
            o.add("listContent", contents);
            return o;
        });
    }

    /** The id of the newest of the posts (ids grow with time). */
    private static long newest(List<Store.Content> contents) {
        long id = 0;
        for (Store.Content content : contents) {
            id = Math.max(id, content.cId);
        }
        return id;
    }

    /** TagRecommendDataEntity: the tags whose name holds the text (any case), most posts first. */
    private static JsonObject searchTags(Call call) throws ApiError {
        String text = call.required("text").trim().toLowerCase();
        if (text.startsWith("#")) {
            text = text.substring(1);
        }
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<Long, String> tag : tags(call).entrySet()) {
            if (!text.isEmpty() && tag.getValue().toLowerCase().contains(text)) {
                found.add(tag(call, tag.getKey(), tag.getValue(), tagged(call, tag.getValue()).size()));
            }
        }
        found.sort((a, b) -> Integer.compare(b.get("num").getAsInt(), a.get("num").getAsInt()));
        return Views.page(call, found, o -> o);
    }
}
