package com.bramelix.yingsi.ui.activitys.wallet;

import com.bramelix.yingsi.core.sp.InstallSp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the gift tests: a post of the user signed in on this phone, put on the backend
 * stand-in through its own API (upload a picture, publish), as the publish screens would.
 */
final class GiftSupport {

    private GiftSupport() {
    }

    /** Publishes a one-picture post with the token; returns its contentData. */
    static JsonObject newPost(String token) throws IOException {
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
        return data(post("content/post/add", token, "{\"title\":\"送礼\",\"type\":1,\"width\":100,\"height\":100,"
                + "\"media\":[{\"type\":1,\"urlKey\":\"" + ticket.get("key").getAsString() + "\",\"width\":100,\"height\":100}]}"))
                .getAsJsonObject("contentData");
    }

    static long cId(JsonObject content) {
        return content.get("cId").getAsLong();
    }

    static long cmId(JsonObject content) {
        return content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
    }

    static long cjrId(JsonObject content) {
        return content.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();
    }

    static JsonObject post(String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(InstallSp.getInstance().getHostUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(read(c)).getAsJsonObject();
    }

    static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
