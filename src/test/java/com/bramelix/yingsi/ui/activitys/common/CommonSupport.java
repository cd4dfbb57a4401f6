package com.bramelix.yingsi.ui.activitys.common;

import android.app.Dialog;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.testing.TestBackend;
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
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the share / settings / common-screen tests: another user who posts through the
 * backend's own API (as another phone would), the viewer signed in through the app's calls, and
 * waiting for a dialog.
 */
final class CommonSupport {

    /** A 1x1 PNG, so the uploaded post picture decodes. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static int users;

    private CommonSupport() {
    }

    /** Another user of the app, signed in on "another phone". */
    static final class Other {
        final String token;
        final int uid;

        Other(String token, int uid) {
            this.token = token;
            this.uid = uid;
        }
    }

    /** Registers a new account through the app's calls and logs it in on this phone. */
    static UserInfoEntity loginViewer() throws InterruptedException {
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        return TestBackend.login(mobile, "pw123456");
    }

    static Other newUser(String nickName) throws IOException {
        String mobile;
        synchronized (CommonSupport.class) {
            mobile = String.format("1360000%04d", ++users);
        }
        ok(post("account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}"));
        String code = TestBackend.start().store().lastCode(mobile);
        JsonObject reply = ok(post("account/signup", null,
                "{\"mobile\":\"" + mobile + "\",\"password\":\"pw\",\"verify\":\"" + code + "\"}"));
        String token = reply.get("token").getAsString();
        ok(post("self/info/set", token, "{\"nickName\":\"" + nickName + "\",\"gender\":1}"));
        int uid = data(post("self/info", token, "{}")).get("uId").getAsInt();
        return new Other(token, uid);
    }

    /** Uploads a picture and posts it; returns the post (contentData). */
    static JsonObject newPost(Other user, String title) throws IOException {
        String key = upload(user);
        return data(post("content/post/add", user.token, "{\"title\":\"" + title + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                + key + "\",\"width\":100,\"height\":100}]}")).getAsJsonObject("contentData");
    }

    static long cmId(JsonObject content) {
        return content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
    }

    static String upload(Other user) throws IOException {
        JsonObject ticket = data(post("self/storage/url", user.token, "{\"type\":2,\"extList\":[\"png\"]}"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        HttpURLConnection up = (HttpURLConnection) new URL(ticket.get("point").getAsString() + "?path="
                + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=0").openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = up.getOutputStream()) {
            out.write(PNG);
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

    /** Waits until a dialog of this class is the latest one shown, and returns it. */
    static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        TestBackend.await("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }
}
