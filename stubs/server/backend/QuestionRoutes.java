package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Questions and answers as the Q&A screens use them: the questions waiting for my answer (an
 * answered or expired one leaves the list), answering one, sharing mine with those who answered
 * me, the question card templates, tips and config, the hot question labels, the users to invite
 * or who replied, and the answer pages beside and after an answer.
 */
final class QuestionRoutes {

    /** A question waits this long for its answer. */
    static final long ANSWER_TIME_MS = 48 * 60 * 60 * 1000L;

    private static final String[] TIPS = {"你最喜欢的一张照片是哪张？", "你用什么相机拍照？", "拍照时你最在意什么？",
            "你去过最美的地方是哪里？", "给新手拍照的一个建议？"};

    /** color, fontColor, opacity of the label colours (question card) and the answer colours. */
    private static final String[][] COLORS = {{"FFFFFF", "333333", "CC"}, {"333333", "FFFFFF", "B3"},
            {"723CF8", "FFFFFF", "E6"}, {"FDB54F", "333333", "E6"}};
    private static final String[][] ANSWER_COLORS = {{"000000", "FFFFFF", "00"}, {"FFFFFF", "333333", "00"},
            {"FDB54F", "FDB54F", "00"}};

    private QuestionRoutes() {
    }

    static void register(BackendServer s) {
        s.route("question/ask", QuestionRoutes::ask);
        s.route("question/wd/list", QuestionRoutes::toAnswer);
        s.route("question/answer/add", QuestionRoutes::answer);
        s.route("question/tpl/list", call -> templates());
        s.route("question/tips", call -> {
            JsonArray list = new JsonArray();
            for (String tip : TIPS) {
                JsonObject o = new JsonObject();
                o.addProperty("text", tip);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("question/label/hot", QuestionRoutes::hotLabels);
        s.route("question/invite/user/list", QuestionRoutes::inviteUsers);
        s.route("content/answer/field/vertical", QuestionRoutes::answerFields);
        s.route("content/answer/field/horizontal", QuestionRoutes::sameQuestionAnswers);
        s.route("question/conf", QuestionRoutes::conf);
        s.route("question/near/set", QuestionRoutes::share);
    }

    static Store.Question question(Store store, long qtrId) {
        for (Store.Question q : store.questions) {
            if (q.qtrId == qtrId) {
                return q;
            }
        }
        return null;
    }

    static boolean expired(Store.Question q) {
        return System.currentTimeMillis() - q.created >= ANSWER_TIME_MS;
    }

    /** Questions asked of this user, or of everyone, that still wait for this user's answer. */
    static List<Store.Question> waitingFor(Store store, int uid) {
        List<Store.Question> list = new ArrayList<>();
        for (int i = store.questions.size() - 1; i >= 0; i--) {
            Store.Question q = store.questions.get(i);
            if (q.uid != uid && (q.toUid == uid || q.toUid == 0 || q.sharedWith.contains(uid))
                    && !q.answeredBy.contains(uid) && !expired(q)
                    && !store.blocked(uid, q.uid)) {
                list.add(q);
            }
        }
        return list;
    }

    /**
     * A question to one user (uIdOpt) or to everyone. Money stays unpaid: a paid question is
     * refused, as "balance too low" while the asker's gems do not cover it.
     */
    private static JsonObject ask(Call call) throws ApiError {
        Store.User user = call.user();
        long money = call.has("money") ? call.num("money") : 0;
        if (money > 0) {
            if (user.gem < money) {
                throw new ApiError(ApiError.BALANCE_TOO_LOW, "余额不足");
            }
            throw ApiError.unpaid();
        }
        int toUid = call.has("uIdOpt") ? (int) call.num("uIdOpt") : 0;
        if (toUid != 0 && call.store.users.get(toUid) == null) {
            throw ApiError.notFound("user");
        }
        Store.Question q = new Store.Question();
        q.qtrId = call.store.newId();
        q.uid = user.uid;
        q.toUid = toUid;
        q.text = call.required("text");
        q.created = System.currentTimeMillis();
        call.store.questions.add(q);
        if (q.toUid != 0) {
            noticeAsked(call.store, q, q.toUid);
        }
        JsonObject o = new JsonObject();
        o.add("questionInfo", wdQuestion(call, q));
        return o;
    }

    /** Tells the user that the question was asked of them; the notice carries the question. */
    private static void noticeAsked(Store store, Store.Question q, int toUid) {
        Store.Notice notice = store.notice(toUid, NewsRoutes.NOTICE_QUESTION, q.uid, 0, 0, q.text);
        if (notice != null) {
            notice.qtrId = q.qtrId;
        }
    }

    /**
     * Shares my question with users who answered my questions (the list of
     * question/invite/user/list scene 1): those picked (uIdList), or all of them (isNear 1).
     * Each is asked it as well: it waits for their answer, and they are told.
     */
    private static JsonObject share(Call call) throws ApiError {
        Store.User me = call.user();
        Store.Question q = question(call.store, call.num("qtrId"));
        if (q == null || q.uid != me.uid) {
            throw ApiError.notFound("question");
        }
        Set<Integer> uids = new LinkedHashSet<>();
        if (call.has("isNear") && call.num("isNear") == 1) {
            uids.addAll(repliers(call.store, me.uid));
        }
        for (long uid : call.numbers("uIdList")) {
            uids.add((int) uid);
        }
        for (int uid : uids) {
            if (uid != me.uid && call.store.users.get(uid) != null && !q.sharedWith.contains(uid)) {
                q.sharedWith.add(uid);
                noticeAsked(call.store, q, uid);
            }
        }
        return new JsonObject();
    }

    /**
     * QuestionConf as its callers read it: tips for the reply camera page (cameraList) and titles
     * for the share sheet after asking (shareTextList), with the viewer's own counts.
     */
    private static JsonObject conf(Call call) {
        JsonArray camera = new JsonArray();
        camera.add("拍一张照片，或长按录一段视频来回答");
        JsonArray share = new JsonArray();
        share.add("分享给好友，邀请他们来回答");
        if (call.viewer != null) {
            int waiting = waitingFor(call.store, call.viewer.uid).size();
            if (waiting > 0) {
                camera.add("还有" + waiting + "个问题在等你回答");
            }
            int replied = repliers(call.store, call.viewer.uid).size();
            if (replied > 0) {
                share.add("已有" + replied + "人回答过你的问题");
            }
        }
        JsonObject o = new JsonObject();
        o.add("cameraList", camera);
        o.add("shareTextList", share);
        return o;
    }

    /** WdQuestionEntity: the question, who asked it, and when it expires (seconds). */
    static JsonObject wdQuestion(Call call, Store.Question q) {
        Store.User asker = call.store.user(q.uid);
        JsonObject o = new JsonObject();
        o.addProperty("qtrId", q.qtrId);
        o.addProperty("uId", q.toUid);
        o.addProperty("uIdQuestion", q.uid);
        o.addProperty("text", q.text);
        o.addProperty("money", 0);
        o.addProperty("isRand", q.toUid == 0 ? 1 : 0);
        o.addProperty("isAnonym", 0);
        o.addProperty("firstTime", q.created / 1000);
        o.addProperty("expireTime", (q.created + ANSWER_TIME_MS) / 1000);
        o.addProperty("nickName", asker.nickName);
        o.addProperty("avatar", Views.fileUrl(call, asker.avatarKey));
        // Shown after the reward ("0宝石").
        o.addProperty("showText", q.toUid == 0 ? "·随机提问" : "·向你提问");
        o.add("userInfoQuestion", Views.user(call, asker));
        return o;
    }

    private static JsonObject toAnswer(Call call) throws ApiError {
        Store.User me = call.user();
        return Views.page(call, waitingFor(call.store, me.uid), q -> wdQuestion(call, q));
    }

    /**
     * An answer: a post whose entry carries the question's text, told to the asker; the question
     * then leaves the answerer's list.
     */
    private static JsonObject answer(Call call) throws ApiError {
        Store.User user = call.user();
        Store.Question question = question(call.store, call.num("qtrId"));
        if (question == null) {
            throw ApiError.notFound("question");
        }
        if (question.answeredBy.contains(user.uid)) {
            throw new ApiError(ApiError.REFUSED, "already answered");
        }
        JsonObject publish = call.body.deepCopy();
        publish.addProperty("qaText", question.text);
        publish.addProperty("title", call.str("text"));
        publish.addProperty("type", 2);
        JsonObject result = ContentRoutes.publishAs(call.withBody(publish), user);
        question.answeredBy.add(user.uid);
        call.store.notice(question.uid, NewsRoutes.NOTICE_ANSWER, user.uid,
                result.getAsJsonObject("contentData").get("cId").getAsLong(), 0, "回答了你的问题：" + question.text);
        return result;
    }

    private static JsonObject label(String[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("color", c[0]);
        o.addProperty("fontColor", c[1]);
        o.addProperty("opacity", c[2]);
        return o;
    }

    /** QuestionTemplateList: card backgrounds (no pictures here) with their label colours. */
    private static JsonObject templates() {
        JsonArray list = new JsonArray();
        JsonArray colors = new JsonArray();
        for (int i = 0; i < COLORS.length; i++) {
            JsonObject tpl = new JsonObject();
            tpl.addProperty("id", i + 1);
            tpl.addProperty("imgLarge", "");
            tpl.addProperty("imgSmall", "");
            tpl.add("label", label(COLORS[i]));
            list.add(tpl);
            colors.add(label(COLORS[i]));
        }
        JsonArray answerColors = new JsonArray();
        for (String[] c : ANSWER_COLORS) {
            answerColors.add(label(c));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("colorList", colors);
        o.add("answerColorList", answerColors);
        return o;
    }

    /** Topic tags that posts use, the most used first (QuestionHotLabelEntity). */
    private static JsonObject hotLabels(Call call) {
        List<Long> ids = new ArrayList<>(call.store.tags.keySet());
        List<Long> used = new ArrayList<>();
        for (Long id : ids) {
            if (uses(call, id) > 0) {
                used.add(id);
            }
        }
        used.sort((a, b) -> Integer.compare(uses(call, b), uses(call, a)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < used.size() && i < 10; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("tlId", used.get(i));
            o.addProperty("name", call.store.tags.get(used.get(i)));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static int uses(Call call, long tagId) {
        String mark = "#" + call.store.tags.get(tagId);
        int n = 0;
        for (Store.Content content : call.store.contents.values()) {
            for (long cjrId : content.parts) {
                Store.Part part = call.store.parts.get(cjrId);
                if (part.title.contains(mark) || part.qaText.contains(mark)) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /**
     * InviteReplyQuestionUserEntity rows: with scene 1 the users who answered my questions,
     * otherwise the users I follow (isTwo 1 when they follow me too).
     */
    private static JsonObject inviteUsers(Call call) throws ApiError {
        Store.User me = call.user();
        List<Store.User> users = new ArrayList<>();
        if (call.has("scene") && call.num("scene") == 1) {
            for (int uid : repliers(call.store, me.uid)) {
                users.add(call.store.user(uid));
            }
        } else {
            users.addAll(call.store.followingOf(me.uid));
        }
        return Views.page(call, users, user -> {
            JsonObject o = new JsonObject();
            o.addProperty("uIdFollow", user.uid);
            o.addProperty("isTwo", call.store.follows(user.uid, me.uid) ? 1 : 0);
            o.addProperty("firstTime", user.created / 1000);
            o.add("userInfo", Views.user(call, user));
            return o;
        });
    }

    /** The users who answered this user's questions, latest question first. */
    private static Set<Integer> repliers(Store store, int uid) {
        Set<Integer> uids = new LinkedHashSet<>();
        for (int i = store.questions.size() - 1; i >= 0; i--) {
            Store.Question q = store.questions.get(i);
            if (q.uid == uid) {
                uids.addAll(q.answeredBy);
            }
        }
        return uids;
    }

    static boolean isAnswer(Store store, Store.Content content) {
        return !questionText(store, content).isEmpty();
    }

    /** The text of the question the post answers, or "" when it is no answer. */
    private static String questionText(Store store, Store.Content content) {
        for (long cjrId : content.parts) {
            Store.Part part = store.parts.get(cjrId);
            if (part.isCreate && !part.qaText.isEmpty()) {
                return part.qaText;
            }
        }
        return "";
    }

    /** The answers beside the one opened (cId): the other answers to its question, newest first. */
    private static JsonObject sameQuestionAnswers(Call call) throws ApiError {
        Store.Content opened = ContentRoutes.content(call);
        String text = questionText(call.store, opened);
        List<Store.Content> answers = new ArrayList<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            if (content.cId != opened.cId && !text.isEmpty() && text.equals(questionText(call.store, content))) {
                answers.add(content);
            }
        }
        return Views.page(call, answers, content -> Views.content(call, content));
    }

    /**
     * The answer pages after the one opened (cId): each other answer, newest first, is a page
     * (AnswerFieldVerticalBo with fdnId 0 and the answer as its one entry).
     */
    private static JsonObject answerFields(Call call) throws ApiError {
        long cId = call.has("cId") ? call.num("cId") : 0;
        List<Store.Content> answers = new ArrayList<>();
        for (Store.Content content : ContentRoutes.visible(call, null)) {
            if (content.cId != cId && isAnswer(call.store, content)) {
                answers.add(content);
            }
        }
        return Views.page(call, answers, content -> {
            JsonArray list = new JsonArray();
            list.add(Views.content(call, content));
            JsonObject o = new JsonObject();
            o.addProperty("fdnId", 0);
            o.add("list", list);
            return o;
        });
    }
}
