package com.bramelix.yingsi.ui.activitys.found;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the found-area tests: other users who post, like, ask and answer through the
 * backend's own API (as another phone would), and reading what a list shows.
 */
final class FoundSupport {

    private static int users;

    private FoundSupport() {
    }

    /** Another user of the app, signed in on "another phone". */
    static final class Other {
        final String token;
        final int uid;
        final String nickName;

        Other(String token, int uid, String nickName) {
            this.token = token;
            this.uid = uid;
            this.nickName = nickName;
        }
    }

    static BackendServer server() throws IOException {
        return TestBackend.start();
    }

    private static int uniques;

    /** A text no other test of this run uses (nicknames and tags must differ between tests). */
    static synchronized String unique() {
        return Long.toString(System.nanoTime() % 100000, 36) + (++uniques);
    }

    /** Registers a new account through the app's calls and logs it in on this phone. */
    static UserInfoEntity loginViewer() throws InterruptedException {
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        return TestBackend.login(mobile, "pw123456");
    }

    /** Registers a user with this nickname. */
    static Other newUser(String nickName) throws IOException {
        String mobile;
        synchronized (FoundSupport.class) {
            mobile = String.format("1370000%04d", ++users);
        }
        ok(post("account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}"));
        String code = TestBackend.start().store().lastCode(mobile);
        JsonObject reply = ok(post("account/signup", null,
                "{\"mobile\":\"" + mobile + "\",\"password\":\"pw\",\"verify\":\"" + code + "\"}"));
        String token = reply.get("token").getAsString();
        ok(post("self/info/set", token, "{\"nickName\":\"" + nickName + "\",\"gender\":1}"));
        int uid = data(post("self/info", token, "{}")).get("uId").getAsInt();
        return new Other(token, uid, nickName);
    }

    /** Uploads a small picture and posts it with this title; returns the post (contentData). */
    static JsonObject newPost(Other user, String title) throws IOException {
        String key = upload(user);
        // Posts made in the same millisecond would have no order by time.
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return data(post("content/post/add", user.token, "{\"title\":\"" + title + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                + key + "\",\"width\":100,\"height\":100}]}")).getAsJsonObject("contentData");
    }

    static long cId(JsonObject content) {
        return content.get("cId").getAsLong();
    }

    static long cmId(JsonObject content) {
        return content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
    }

    static void like(Other user, JsonObject content) throws IOException {
        ok(post("praise/add", user.token, "{\"cId\":" + cId(content) + ",\"cmId\":" + cmId(content) + "}"));
    }

    /** Asks a free question to the user (0: to everyone); returns its id. */
    static long ask(Other asker, int toUid, String text) throws IOException {
        return data(post("question/ask", asker.token, "{\"text\":\"" + text + "\",\"uIdOpt\":" + toUid + ",\"money\":0}"))
                .getAsJsonObject("questionInfo").get("qtrId").getAsLong();
    }

    /** Answers the question with a picture and a text. */
    static void answer(Other answerer, long qtrId, String text) throws IOException {
        String key = upload(answerer);
        ok(post("question/answer/add", answerer.token, "{\"qtrId\":" + qtrId + ",\"text\":\"" + text
                + "\",\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}]}"));
    }

    static String upload(Other user) throws IOException {
        JsonObject ticket = data(post("self/storage/url", user.token, "{\"type\":2,\"extList\":[\"jpg\"]}"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        HttpURLConnection up = (HttpURLConnection) new URL(ticket.get("point").getAsString() + "?path="
                + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=0").openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = up.getOutputStream()) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        read(up);
        return ticket.get("key").getAsString();
    }

    static JsonObject post(String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start().getHostUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(read(c), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject data(JsonObject reply) {
        return ok(reply).getAsJsonObject("data");
    }

    private static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply;
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Runs the main looper for this long, letting late replies arrive. */
    static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lays the view out at the test screen's size, so lists bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of all TextViews under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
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

    /** True when some shown text of the list holds the part. */
    static boolean listShows(RecyclerView list, String part) {
        layout(list.getRootView());
        for (String text : texts(list)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
