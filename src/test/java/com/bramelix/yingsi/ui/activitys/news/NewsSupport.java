package com.bramelix.yingsi.ui.activitys.news;

import android.app.Dialog;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.testing.TestBackend;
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
import java.util.Base64;
import java.util.function.Consumer;

import unnamed.ResultCallback2;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Helpers of the news and question tests: the user of this phone (registered and logged in through
 * the app's calls), other users who act through the backend's own API as other phones would, and
 * waiting for app requests and dialogs.
 */
final class NewsSupport {

    /** A 1x1 PNG, so an uploaded picture decodes. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static int users;

    private NewsSupport() {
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

        JsonObject call(String path, String body) throws IOException {
            return data(post(path, token, body));
        }

        void follow(int uid) throws IOException {
            call("user/follow/add", "{\"uId\":" + uid + "}");
        }

        /** A free question to uid (0: to everyone); returns its qtrId. */
        long ask(int uid, String text) throws IOException {
            return call("question/ask", "{\"text\":\"" + text + "\",\"uIdOpt\":" + uid + ",\"money\":0}")
                    .getAsJsonObject("questionInfo").get("qtrId").getAsLong();
        }

        /** Answers a question with a picture; returns the answer post (contentData). */
        JsonObject answer(long qtrId, String text) throws IOException {
            String key = upload(this, 5);
            return call("question/answer/add", "{\"qtrId\":" + qtrId + ",\"text\":\"" + text
                    + "\",\"media\":[{\"type\":1,\"urlKey\":\"" + key + "\",\"width\":100,\"height\":100}],"
                    + "\"question\":{\"bgColor\":\"FFFFFF\",\"bgOpacity\":\"FF\",\"fontColor\":\"333333\"}}")
                    .getAsJsonObject("contentData");
        }

        /** Posts one picture; returns the post (contentData). */
        JsonObject newPost(String title) throws IOException {
            String key = upload(this, 2);
            return call("content/post/add", "{\"title\":\"" + title + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                    + key + "\",\"width\":100,\"height\":100}]}").getAsJsonObject("contentData");
        }
    }

    /** Registers a new account through the app's calls and logs it in on this phone. */
    static UserInfoEntity loginMe() throws InterruptedException {
        String mobile = TestBackend.newMobile();
        TestBackend.registerUser(mobile, "pw123456");
        return TestBackend.login(mobile, "pw123456");
    }

    /** The logged-in user of this phone, as another phone would act for them. */
    static Other meAsOther(UserInfoEntity me) {
        return new Other(LoginSp.getInstance().getToken(), me.getUId(), me.getNickName());
    }

    static Other newUser(String nickName) throws IOException {
        String mobile;
        synchronized (NewsSupport.class) {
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

    static String upload(Other user, int type) throws IOException {
        JsonObject ticket = data(post("self/storage/url", user.token, "{\"type\":" + type + ",\"extList\":[\"png\"]}"))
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

    static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply;
    }

    /** The list of a paged reply's data. */
    static JsonArray list(JsonObject data) {
        return data.getAsJsonArray("list");
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Runs one app request and returns its data; fails the test when the request fails. */
    @SuppressWarnings("unchecked")
    static <T> T call(String what, Consumer<ResultCallback2<T>> request) throws InterruptedException {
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
        await(what, () -> done[0]);
        assertFalse(what + " failed: " + result[0], result[0] instanceof Throwable);
        return (T) result[0];
    }

    /** Waits until a dialog of this class is the latest one shown, and returns it. */
    static <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        await("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }
}
