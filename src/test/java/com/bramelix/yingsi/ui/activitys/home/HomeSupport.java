package com.bramelix.yingsi.ui.activitys.home;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home-tab tests: other users who post, like, comment and follow through the
 * backend's own API (as other phones would), and reading what a screen shows.
 */
final class HomeSupport {

    private static int users;
    private static int uniques;

    private HomeSupport() {
    }

    /** A user of the app signed in on "another phone". */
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

    /** A text no other test of this run uses. */
    static synchronized String unique() {
        return Long.toString(System.nanoTime() % 100000, 36) + (++uniques);
    }

    /** Registers a new account through the app's calls and logs it in on this phone. */
    static UserInfoEntity loginViewer() throws InterruptedException {
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        return TestBackend.login(mobile, "pw123456");
    }

    /** The token of the user logged in on this phone. */
    static String viewerToken() {
        return com.bramelix.yingsi.core.sp.LoginSp.getInstance().getToken();
    }

    /** Registers a user with this nickname. */
    static Other newUser(String nickName) throws IOException {
        String mobile;
        synchronized (HomeSupport.class) {
            mobile = String.format("1360000%04d", ++users);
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
        return newPost(user.token, title);
    }

    static JsonObject newPost(String token, String title) throws IOException {
        String key = upload(token);
        return data(post("content/post/add", token, "{\"title\":\"" + title + "\",\"type\":1,\"width\":100,\"height\":100,"
                + "\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}]}"))
                .getAsJsonObject("contentData");
    }

    /** Another user's entry (participation) on the post. */
    static JsonObject join(Other user, JsonObject content, String title) throws IOException {
        String key = upload(user.token);
        return data(post("content/post/append", user.token, "{\"cId\":" + cId(content) + ",\"title\":\"" + title
                + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}]}"));
    }

    static long cId(JsonObject content) {
        return content.get("cId").getAsLong();
    }

    static long cmId(JsonObject content) {
        return content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
    }

    static String mediaKey(JsonObject content) {
        return content.has("mediaKey") ? content.get("mediaKey").getAsString() : "";
    }

    static void follow(String token, int uid) throws IOException {
        ok(post("user/follow/add", token, "{\"uId\":" + uid + "}"));
    }

    static void like(Other user, JsonObject content) throws IOException {
        ok(post("praise/add", user.token, "{\"cId\":" + cId(content) + ",\"cmId\":" + cmId(content) + ",\"isLike\":1}"));
    }

    static void comment(Other user, JsonObject content, String text) throws IOException {
        ok(post("comment/add", user.token, "{\"cId\":" + cId(content) + ",\"cmId\":" + cmId(content)
                + ",\"content\":\"" + text + "\"}"));
    }

    /** The post as the server shows it to this token now. */
    static JsonObject info(String token, long cId) throws IOException {
        return data(post("content/info", token, "{\"cId\":" + cId + "}"));
    }

    static String upload(String token) throws IOException {
        JsonObject ticket = data(post("self/storage/url", token, "{\"type\":2,\"extList\":[\"jpg\"]}"))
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

    static JsonObject ok(JsonObject reply) {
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

    /** Lays out a list offscreen so its rows are bound (Robolectric draws no window). */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of all TextViews under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The rows the list has bound (after layout). */
    static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        layout(list);
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return out;
    }
}
