/*
 * Shared helpers for the area tests, which *Support classes extend. post() sends JSON straight to
 * the backend at the host setting, adding a token header when one is given. ok() and data() fail
 * the test unless errcode is 0. Other keeps the token and uid of a user registered through that
 * API. result() and its callers run the app's own calls and wait for their callbacks through
 * TestBackend.await. The view helpers lay a view out and collect its texts. The host setting must
 * already point at the backend, as TestBackend.start sets it, before any of these calls. Text
 * arguments go into the JSON bodies unescaped, so they must hold no quote or backslash.
 */
package com.bramelix.yingsi.testing;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;

import unnamed.ResultCallback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the area tests: other users who post, like, follow, ask and answer through the backend's
 * own API (as another phone would), the viewer signed in through the app's calls, and reading
 * what a screen shows. The areas' *Support classes extend it.
 */
public class Remote {

    /** A 1x1 PNG, so uploaded pictures decode. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Counters kept for the whole test JVM: users numbers the mobiles of API-registered users, and
     * uniques numbers unique() texts.
     */
    private static int users;
    private static int uniques;

    /**
     * Protected so that only the *Support subclasses extend it; everything else here is static.
     */
    protected Remote() {
    }

    /** Another user of the app, signed in on "another phone". */
    public static final class Other {
        public final String token;
        public final int uid;
        public final String nickName;

        public Other(String token, int uid, String nickName) {
            this.token = token;
            this.uid = uid;
            this.nickName = nickName;
        }

        /**
         * Returns the reply's data object after ok() has required errcode 0.
         */
        public JsonObject call(String path, String body) throws IOException {
            return data(post(path, token, body));
        }

        public void follow(int uid) throws IOException {
            call("user/follow/add", "{\"uId\":" + uid + "}");
        }

        /** A free question to uid (0: to everyone); returns its qtrId. */
        public long ask(int uid, String text) throws IOException {
            // Sends money 0 with the question; the question's qtrId is read from questionInfo in
            // the reply's data.
            return call("question/ask", "{\"text\":\"" + text + "\",\"uIdOpt\":" + uid + ",\"money\":0}")
                    .getAsJsonObject("questionInfo").get("qtrId").getAsLong();
        }

        /** Answers a question with a picture; returns the answer post (contentData). */
        public JsonObject answer(long qtrId, String text) throws IOException {
            // The picture is uploaded first, because the answer's media entry refers to it by the
            // returned key.
            String key = upload(token, 5);
            return call("question/answer/add", "{\"qtrId\":" + qtrId + ",\"text\":\"" + text
                    + "\",\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}],"
                    + "\"question\":{\"bgColor\":\"FFFFFF\",\"bgOpacity\":\"FF\",\"fontColor\":\"333333\"}}")
                    .getAsJsonObject("contentData");
        }

        /** Posts one picture; returns the post (contentData). */
        public JsonObject newPost(String title) throws IOException {
            return Remote.newPost(token, title);
        }
    }

    /** A text no other test of this run uses (nicknames and tags must differ between tests). */
    public static synchronized String unique() {
        // nanoTime % 100000 is written in base 36 and the counter appended. For example, 46655
        // becomes "zzz", and with a counter of 7 the text is "zzz7". The time part can repeat, but
        // the counter cannot within one run.
        return Long.toString(System.nanoTime() % 100000, 36) + (++uniques);
    }

    /** Registers a new account through the app's calls and logs it in on this phone. */
    public static UserInfoEntity loginViewer() throws InterruptedException {
        // Registration logs out again at its end, so the login that follows is what leaves this
        // account signed in on the app.
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        return TestBackend.login(mobile, "pw123456");
    }

    /** The token of the user logged in on this phone. */
    public static String viewerToken() {
        return LoginSp.getInstance().getToken();
    }

    /** The logged-in user of this phone, as another phone would act for them. */
    public static Other meAsOther(UserInfoEntity me) {
        return new Other(viewerToken(), me.getUId(), me.getNickName());
    }

    /** Registers a user with this nickname through the backend's API. */
    public static Other newUser(String nickName) throws IOException {
        String mobile;
        // Locks the same monitor as the synchronized unique(). For example, the first user gets
        // "13700000001"; past 9999 users, %04d gives a longer number.
        synchronized (Remote.class) {
            mobile = String.format("1370000%04d", ++users);
        }
        // The signup code must be requested first; lastCode then reads the code the backend
        // recorded for this mobile.
        ok(post("account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}"));
        String code = TestBackend.lastCode(mobile);
        JsonObject reply = ok(post("account/signup", null,
                "{\"mobile\":\"" + mobile + "\",\"password\":\"pw\",\"verify\":\"" + code + "\"}"));
        // The token sits at the top level of the signup reply, not under data, so only ok() is
        // applied.
        String token = reply.get("token").getAsString();
        ok(post("self/info/set", token, "{\"nickName\":\"" + nickName + "\",\"gender\":1}"));
        // The uid is not in the signup reply used here, so it is read back from self/info.
        int uid = data(post("self/info", token, "{}")).get("uId").getAsInt();
        return new Other(token, uid, nickName);
    }

    /** Uploads a small picture and posts it with this title; returns the post (contentData). */
    public static JsonObject newPost(Other user, String title) throws IOException {
        return newPost(user.token, title);
    }

    public static JsonObject newPost(String token, String title) throws IOException {
        String key = upload(token, 2);
        // Posts made in the same millisecond would have no order by time.
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            // Interruption is turned into an IOException so callers only have to declare
            // IOException.
            throw new IOException(e);
        }
        return data(post("content/post/add", token, "{\"title\":\"" + title + "\",\"type\":1,\"width\":100,\"height\":100,"
                + "\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}]}"))
                .getAsJsonObject("contentData");
    }

    /** Another user's entry (participation) on the post. */
    public static JsonObject join(Other user, JsonObject content, String title) throws IOException {
        String key = upload(user.token, 2);
        // Unlike newPost, this returns the whole data object, not its contentData.
        return data(post("content/post/append", user.token, "{\"cId\":" + cId(content) + ",\"title\":\"" + title
                + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}]}"));
    }

    public static long cId(JsonObject content) {
        return content.get("cId").getAsLong();
    }

    public static long cmId(JsonObject content) {
        // Takes the cmId of the first media entry; a post with an empty mediaList would throw
        // here.
        return content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
    }

    public static String mediaKey(JsonObject content) {
        // Gives an empty string when the post carries no mediaKey, so callers need no null check.
        return content.has("mediaKey") ? content.get("mediaKey").getAsString() : "";
    }

    public static void follow(String token, int uid) throws IOException {
        ok(post("user/follow/add", token, "{\"uId\":" + uid + "}"));
    }

    public static void like(Other user, JsonObject content) throws IOException {
        // Likes the post's first media entry, with isLike 1.
        ok(post("praise/add", user.token, "{\"cId\":" + cId(content) + ",\"cmId\":" + cmId(content) + ",\"isLike\":1}"));
    }

    public static void comment(Other user, JsonObject content, String text) throws IOException {
        ok(post("comment/add", user.token, "{\"cId\":" + cId(content) + ",\"cmId\":" + cmId(content)
                + ",\"content\":\"" + text + "\"}"));
    }

    /** The post as the server shows it to this token now. */
    public static JsonObject info(String token, long cId) throws IOException {
        return data(post("content/info", token, "{\"cId\":" + cId + "}"));
    }

    /** Asks a free question to the user (0: to everyone); returns its id. */
    public static long ask(Other asker, int toUid, String text) throws IOException {
        return asker.ask(toUid, text);
    }

    /** Answers the question with a picture and a text. */
    public static void answer(Other answerer, long qtrId, String text) throws IOException {
        answerer.answer(qtrId, text);
    }

    public static String upload(Other user) throws IOException {
        return upload(user.token, 2);
    }

    /** Uploads the PNG as the storage ticket of this type says; returns its key. */
    public static String upload(String token, int type) throws IOException {
        // Asks for one storage ticket of the given type for a png and uses the first entry of its
        // list. That entry supplies the upload point, the path, the signature and the key.
        JsonObject ticket = data(post("self/storage/url", token, "{\"type\":" + type + ",\"extList\":[\"png\"]}"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        HttpURLConnection up = (HttpURLConnection) new URL(ticket.get("point").getAsString() + "?path="
                + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=0").openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        // The ticket's sign goes in the Authorization header of the upload request.
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = up.getOutputStream()) {
            out.write(PNG);
        }
        // Reading the reply is what completes the upload request; its body is not used.
        read(up);
        // The key, not the upload URL, is what post and answer bodies use as urlKey.
        return ticket.get("key").getAsString();
    }

    // The host setting, not TestBackend.start(): start() would log the viewer out.
    public static JsonObject post(String path, String token, String body) throws IOException {
        // The URL is the host setting with the path appended directly, so the path carries no
        // leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(InstallSp.getInstance().getHostUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Signup calls pass a null token and so send no token header.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply must be a JSON object; other text makes the parse throw.
        return JsonParser.parseString(new String(read(c), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static JsonObject data(JsonObject reply) {
        // Gives null when the reply has no data member.
        return ok(reply).getAsJsonObject("data");
    }

    public static JsonObject ok(JsonObject reply) {
        // The reply's own text is the assertion message, so a failure shows what the server
        // answered.
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply;
    }

    /** The list of a paged reply's data. */
    public static JsonArray list(JsonObject data) {
        return data.getAsJsonArray("list");
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        // Below 400 the body comes from the input stream. For error statuses it comes from the
        // error stream, so the JSON error reply can still be read and checked.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Runs one app request and returns its data; fails the test when the request fails. */
    @SuppressWarnings("unchecked")
    public static <T> T call(String what, Consumer<ResultCallback2<T>> request) throws InterruptedException {
        // A Throwable result fails the test with its text; a success with null data passes and
        // returns null.
        Object result = result(what, request);
        assertFalse(what + " failed: " + result, result instanceof Throwable);
        return (T) result;
    }

    /** Runs one app request that is expected to be refused; returns the error. */
    public static Throwable callRefused(String what, Consumer<ResultCallback2<Object>> request) throws InterruptedException {
        Object result = result(what, request);
        // Null means the request was not refused; the caller must check for that.
        return result instanceof Throwable ? (Throwable) result : null;
    }

    /** Runs one app request; returns its data, or the error it failed with. */
    public static <T> Object result(String what, Consumer<ResultCallback2<T>> request) throws InterruptedException {
        // One-element arrays let the anonymous callback store its outcome. done is kept apart from
        // result because a success may carry null data.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResultCallback2<T>() {
            @Override
            public void onSuccess(int code, String msg, T data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable error) {
                result[0] = error;
                done[0] = true;
            }
        });
        // Fails after TestBackend.await's ten seconds when neither callback has run.
        TestBackend.await(what, () -> done[0]);
        return result[0];
    }

    /** Waits until a dialog of this class is the latest one shown, and returns it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        // The latest dialog must be of the type and still showing; an older or dismissed dialog
        // does not count.
        TestBackend.await("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Runs the main looper for this long, letting late replies arrive. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock 50 ms but sleeps only 10 ms, so the looper clock
            // runs ahead of real time. For example, run(1000) lets up to about five seconds of
            // delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lays the view out offscreen so lists bind their rows (Robolectric draws no window). */
    public static void layout(View view) {
        // A fixed 1080 by 6000 pixel size; the tall height lets long lists bind many rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        // Runs the work the layout posted, such as lists binding their rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of all TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Any TextView subclass counts, including buttons and edit fields. Texts come in
        // depth-first order, a parent's text before its children's.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** True when some text shown under the view holds the part. */
    public static boolean shows(View view, String part) {
        // The whole root is laid out first so lists bind their rows. The texts are then read
        // without regard to visibility, so text in a hidden view also counts.
        layout(view.getRootView());
        for (String text : texts(view)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** True when some shown text of the list holds the part. */
    public static boolean listShows(RecyclerView list, String part) {
        // Uses the same check as shows().
        return shows(list, part);
    }
}
