package com.bramelix.yingsi.ui.activitys.found;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in's found calls on their own: answers by field, text and user, the week's
 * super stories, the hot tag categories and the tag search.
 */
public class FoundBackendTest {

    private BackendServer server;
    private int mobiles;

    @Before
    public void start() throws IOException {
        server = new BackendServer(0).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void answersAreListedNewestFirstAndFoundByText() throws IOException {
        String asker = user("问者");
        String star = user("答者");
        int starId = data(post("self/info", star, "{}")).get("uId").getAsInt();
        long first = ask(asker, starId, "第一个问题");
        long second = ask(asker, starId, "第二个问题");
        ask(asker, starId, "没人回答");
        answer(star, first, "回答一");
        answer(star, second, "回答二");

        JsonArray list = data(post("question/answer/field/list", asker, "{\"next\":\"\",\"fdnId\":0}")).getAsJsonArray("list");
        assertEquals(2, list.size());
        JsonObject newest = list.get(0).getAsJsonObject();
        assertEquals("第二个问题", newest.getAsJsonObject("questionInfo").get("text").getAsString());
        assertEquals(starId, newest.getAsJsonObject("questionInfo").getAsJsonObject("userInfo").get("uId").getAsInt());
        assertEquals(1, newest.getAsJsonObject("questionInfo").get("answerNum").getAsInt());
        assertTrue(newest.getAsJsonObject("mediaInfo").get("url").getAsString().startsWith(server.getHostUrl()));

        list = data(post("question/answer/search", asker, "{\"text\":\"回答一\",\"next\":\"\"}")).getAsJsonArray("list");
        assertEquals(1, list.size());
        assertEquals(first, list.get(0).getAsJsonObject().getAsJsonObject("questionInfo").get("qtrId").getAsLong());
        assertEquals(2, data(post("question/answer/user/list", asker, "{\"uId\":" + starId + ",\"next\":\"\"}")).getAsJsonArray("list").size());
        assertEquals(0, data(post("question/answer/user/list", asker, "{\"uId\":1,\"next\":\"\"}")).getAsJsonArray("list").size());
    }

    @Test
    public void likedPostsOfTheWeekAreItsSuperStories() throws IOException {
        String author = user("作者");
        String fan = user("粉丝");
        JsonObject few = newPost(author, "少赞");
        JsonObject many = newPost(author, "多赞");
        newPost(author, "无赞");
        like(fan, few);
        like(fan, many);
        like(author, many);

        JsonObject week = data(post("dis/week/super", fan, "{}"));
        JsonArray current = week.getAsJsonArray("currWeekList");
        assertEquals(2, current.size());
        assertEquals(many.get("cId").getAsLong(), current.get(0).getAsJsonObject().get("cId").getAsLong());
        assertEquals(few.get("cId").getAsLong(), current.get(1).getAsJsonObject().getAsJsonObject("content").get("cId").getAsLong());
        assertEquals(0, week.getAsJsonArray("lastWeekList").size());
        assertEquals(0, data(post("dis/week/super/list", fan, "{\"next\":\"\"}")).getAsJsonArray("list").size());
    }

    @Test
    public void tagsComeFromThePostsMarks() throws IOException {
        String author = user("标签");
        newPost(author, "#旧标签 一");
        newPost(author, "#咖啡 早 #早餐");
        newPost(author, "#咖啡馆 午");

        JsonArray hot = data(post("tag/category/list", author, "{\"next\":\"\"}")).getAsJsonArray("list");
        assertEquals(4, hot.size());
        // The tag with the newest post comes first, with its posts.
        JsonObject first = hot.get(0).getAsJsonObject();
        assertEquals("咖啡馆", first.get("name").getAsString());
        assertEquals(1, first.getAsJsonArray("listContent").size());

        JsonArray found = data(post("tag/search", author, "{\"text\":\"咖啡\"}")).getAsJsonArray("list");
        assertEquals(2, found.size());
        for (int i = 0; i < found.size(); i++) {
            assertTrue(found.get(i).getAsJsonObject().get("name").getAsString().contains("咖啡"));
        }
        long tlId = found.get(0).getAsJsonObject().get("tlId").getAsLong();
        post("tag/follow/add", author, "{\"tlId\":" + tlId + "}");
        found = data(post("tag/search", author, "{\"text\":\"#咖啡\"}")).getAsJsonArray("list");
        assertEquals(1, found.get(0).getAsJsonObject().getAsJsonObject("relation").get("isFollow").getAsInt());
        assertEquals(0, data(post("tag/search", author, "{\"text\":\"茶\"}")).getAsJsonArray("list").size());
    }

    private String user(String nickName) throws IOException {
        String mobile = String.format("1360000%04d", ++mobiles);
        data(post("account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}"));
        JsonObject reply = post("account/signup", null, "{\"mobile\":\"" + mobile + "\",\"password\":\"pw\",\"verify\":\""
                + server.store().lastCode(mobile) + "\"}");
        data(reply);
        String token = reply.get("token").getAsString();
        data(post("self/info/set", token, "{\"nickName\":\"" + nickName + "\"}"));
        return token;
    }

    private long ask(String token, int toUid, String text) throws IOException {
        return data(post("question/ask", token, "{\"text\":\"" + text + "\",\"uIdOpt\":" + toUid + ",\"money\":0}"))
                .getAsJsonObject("questionInfo").get("qtrId").getAsLong();
    }

    private void answer(String token, long qtrId, String text) throws IOException {
        data(post("question/answer/add", token, "{\"qtrId\":" + qtrId + ",\"text\":\"" + text
                + "\",\"media\":[{\"type\":1,\"urlKey\":\"" + upload(token) + "\",\"width\":10,\"height\":10}]}"));
    }

    private JsonObject newPost(String token, String title) throws IOException {
        try {
            // Posts made in the same millisecond would have no order by time.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return data(post("content/post/add", token, "{\"title\":\"" + title + "\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                + upload(token) + "\",\"width\":10,\"height\":10}]}")).getAsJsonObject("contentData");
    }

    private void like(String token, JsonObject content) throws IOException {
        long cmId = content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
        data(post("praise/add", token, "{\"cId\":" + content.get("cId").getAsLong() + ",\"cmId\":" + cmId + "}"));
    }

    private String upload(String token) throws IOException {
        JsonObject ticket = data(post("self/storage/url", token, "{\"type\":2,\"extList\":[\"jpg\"]}"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        HttpURLConnection up = (HttpURLConnection) new URL(ticket.get("point").getAsString() + "?path="
                + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=0").openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = up.getOutputStream()) {
            out.write(new byte[]{1, 2, 3});
        }
        read(up);
        return ticket.get("key").getAsString();
    }

    private JsonObject post(String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getHostUrl() + path).openConnection();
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

    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
