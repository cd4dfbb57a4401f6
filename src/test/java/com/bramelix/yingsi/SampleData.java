/*
 * seed drives the backend over plain HTTP in the app's order: ask for an SMS code, sign up with
 * the code the server's store recorded, set the profile, get an upload ticket, post the picture to
 * the ticket's endpoint, then publish a post that names the ticket's key. Each JSON step goes
 * through call, which throws as soon as a reply's errcode is not zero, so a failed step stops
 * seeding there.
 */
package com.bramelix.yingsi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/**
 * Puts a user and a post on the backend stand-in the way the app would (register by SMS code,
 * upload a picture through the file store, publish), so the feed the start program shows is not
 * empty.
 */
final class SampleData {

    private SampleData() {
    }

    static void seed(BackendServer server) throws IOException {
        String host = server.getHostUrl();
        String mobile = "13800000000";
        call(host, "account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}");
        JsonObject signup = call(host, "account/signup", null, "{\"mobile\":\"" + mobile
                + "\",\"password\":\"sample\",\"verify\":\"" + server.store().lastCode(mobile) + "\"}");
        // This token authenticates every later call through the token header.
        String token = signup.get("token").getAsString();
        call(host, "self/info/set", token, "{\"nickName\":\"示例用户\",\"signature\":\"后端替身里的示例账号\"}");

        // Asks for one png upload slot and uses only the first list entry; its point, url, sign
        // and key feed the upload and the post.
        JsonObject ticket = call(host, "self/storage/url", token, "{\"type\":2,\"extList\":[\"png\"]}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        HttpURLConnection upload = (HttpURLConnection) new URL(ticket.get("point").getAsString()
                + "?path=" + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=1").openConnection();
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        upload.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = upload.getOutputStream()) {
            out.write(picture());
        }
        // Reading the reply makes the upload complete; its body is neither parsed nor checked for
        // errcode.
        read(upload);
        // The media refers to the upload by the ticket's key and repeats the 720x720 size of
        // picture().
        call(host, "content/post/add", token, "{\"title\":\"第一张微图 #示例\",\"type\":1,\"width\":720,\"height\":720,"
                + "\"media\":[{\"type\":1,\"urlKey\":\"" + ticket.get("key").getAsString() + "\",\"width\":720,\"height\":720}]}");
    }

    /** A 720x720 PNG: sky, sea and sun. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill covers the whole canvas, the rect covers rows 430 to 720, and the circle spans
        // rows 130 to 310, so the two shapes do not overlap.
        canvas.drawColor(Color.rgb(135, 190, 235));
        paint.setColor(Color.rgb(30, 90, 160));
        canvas.drawRect(0, 430, 720, 720, paint);
        paint.setColor(Color.rgb(250, 200, 60));
        canvas.drawCircle(520, 220, 90, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static JsonObject call(String host, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(read(c)).getAsJsonObject();
        // A reply with no errcode fails here with a NullPointerException rather than an
        // IOException.
        if (reply.get("errcode").getAsInt() != 0) {
            throw new IOException(path + ": " + reply);
        }
        return reply;
    }

    private static String read(HttpURLConnection c) throws IOException {
        // Replies of 400 and above are read from the error stream, so call still gets their body
        // to parse and report.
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
