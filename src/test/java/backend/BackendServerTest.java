package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in over HTTP: accounts, the file store, a post with a comment and a like,
 * follows, and money staying unpaid.
 */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void start() throws IOException {
        server = new BackendServer(0).start();
    }

    @After
    public void stop() {
        server.stop();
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

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("errcode").getAsInt());
        return reply;
    }

    private String register(String mobile, String password) throws IOException {
        ok(post("account/signup/code", null, "{\"mobile\":\"" + mobile + "\"}"));
        String code = server.store().lastCode(mobile);
        JsonObject reply = ok(post("account/signup", null,
                "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\",\"verify\":\"" + code + "\"}"));
        assertEquals(1, reply.getAsJsonObject("data").get("isFirstLogin").getAsInt());
        return reply.get("token").getAsString();
    }

    @Test
    public void startCallsNeedNoLogin() throws IOException {
        assertEquals(0, ok(post("comm/version/check", null, "{\"versionNum\":27}")).getAsJsonObject("data").get("level").getAsInt());
        JsonObject conf = ok(post("comm/conf", null, "{}")).getAsJsonObject("data");
        assertEquals(0, conf.get("captchaReg").getAsInt());
        assertEquals(0, conf.get("captchaSignIn").getAsInt());
        assertTrue(conf.get("contentTplVersion").getAsInt() <= 4);
        assertEquals("", ok(post("content/main/list", null, "{\"next\":\"\"}")).getAsJsonObject("data").get("next").getAsString());
        assertEquals(200001, post("self/info", null, "{}").get("errcode").getAsInt());
        assertEquals(200001, post("self/conf", null, "{}").get("errcode").getAsInt());
    }

    @Test
    public void registerSignInByPasswordAndByCode() throws IOException {
        String token = register("13800000001", "rotated-md5");
        assertEquals("13800000001", ok(post("self/info", token, "{}")).getAsJsonObject("data")
                .getAsJsonObject("ext").get("mobile").getAsString());
        assertNotEquals(0, post("account/signin", null, "{\"mobile\":\"13800000001\",\"password\":\"wrong\"}").get("errcode").getAsInt());
        String again = ok(post("account/signin", null, "{\"mobile\":\"13800000001\",\"password\":\"rotated-md5\"}")).get("token").getAsString();
        assertNotEquals(token, again);

        ok(post("account/signinup/code", null, "{\"mobile\":\"13800000001\"}"));
        assertNotEquals(0, post("account/signinup", null, "{\"mobile\":\"13800000001\",\"verify\":\"000000x\"}").get("errcode").getAsInt());
        ok(post("account/signinup/code", null, "{\"mobile\":\"13800000001\"}"));
        String code = server.store().lastCode("13800000001");
        ok(post("account/signinup", null, "{\"mobile\":\"13800000001\",\"verify\":\"" + code + "\"}"));
        // A used code is gone.
        assertNotEquals(0, post("account/signinup", null, "{\"mobile\":\"13800000001\",\"verify\":\"" + code + "\"}").get("errcode").getAsInt());

        ok(post("account/password/code", null, "{\"mobile\":\"13800000001\"}"));
        ok(post("account/password/reset", null, "{\"mobile\":\"13800000001\",\"password\":\"new\",\"verify\":\""
                + server.store().lastCode("13800000001") + "\"}"));
        ok(post("account/signin", null, "{\"mobile\":\"13800000001\",\"password\":\"new\"}"));

        ok(post("account/change/code", token, "{\"mobile\":\"13900000009\"}"));
        ok(post("account/change", token, "{\"mobile\":\"13900000009\",\"verify\":\"" + server.store().lastCode("13900000009") + "\"}"));
        ok(post("account/signin", null, "{\"mobile\":\"13900000009\",\"password\":\"new\"}"));
        assertNotEquals(0, post("account/other/signin", null, "{\"type\":1}").get("errcode").getAsInt());
    }

    @Test
    public void uploadPostCommentLikeAndFollow() throws IOException {
        String alice = register("13800000001", "a");
        String bob = register("13800000002", "b");
        JsonObject ticket = ok(post("self/storage/url", alice, "{\"type\":2,\"extList\":[\"jpg\"]}"))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        byte[] image = {1, 2, 3, 4, 5};
        HttpURLConnection up = (HttpURLConnection) new URL(ticket.get("point").getAsString() + "?path="
                + ticket.get("url").getAsString() + "&bucket=weitu&insertOnly=0").openConnection();
        up.setRequestMethod("POST");
        up.setDoOutput(true);
        up.setRequestProperty("Authorization", ticket.get("sign").getAsString());
        try (OutputStream out = up.getOutputStream()) {
            out.write(image);
        }
        JsonObject uploaded = JsonParser.parseString(new String(read(up), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, uploaded.get("code").getAsInt());
        String url = uploaded.getAsJsonObject("data").get("access_url").getAsString();
        assertArrayEquals(image, read((HttpURLConnection) new URL(url).openConnection()));

        String key = ticket.get("key").getAsString();
        JsonObject content = ok(post("content/post/add", alice, "{\"title\":\"sea #blue\",\"type\":1,\"media\":[{\"type\":1,\"urlKey\":\""
                + key + "\",\"width\":10,\"height\":10}]}")).getAsJsonObject("data").getAsJsonObject("contentData");
        long cId = content.get("cId").getAsLong();
        long cmId = content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("cmId").getAsLong();
        assertEquals(url, content.getAsJsonArray("mediaList").get(0).getAsJsonObject().get("url").getAsString());

        ok(post("comment/add", bob, "{\"cId\":" + cId + ",\"cmId\":" + cmId + ",\"content\":\"nice\"}"));
        ok(post("praise/add", bob, "{\"cId\":" + cId + ",\"cmId\":" + cmId + "}"));
        ok(post("user/follow/add", bob, "{\"uId\":" + content.get("uIdCreate").getAsInt() + "}"));
        JsonObject feed = ok(post("content/main/follow/list", bob, "{\"next\":\"\"}")).getAsJsonObject("data");
        JsonObject seen = feed.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, seen.get("numLike").getAsInt());
        assertEquals(1, seen.get("numComment").getAsInt());
        assertEquals(3, ok(post("news/notice/num", alice, "{}")).getAsJsonObject("data").get("noticeNum").getAsInt());
        assertEquals(1, ok(post("self/info", alice, "{}")).getAsJsonObject("data").getAsJsonObject("stat").get("fansNum").getAsInt());
    }

    @Test
    public void lettersAndQuestions() throws IOException {
        String alice = register("13800000001", "a");
        String bob = register("13800000002", "b");
        int aliceId = ok(post("self/info", alice, "{}")).getAsJsonObject("data").get("uId").getAsInt();
        int bobId = ok(post("self/info", bob, "{}")).getAsJsonObject("data").get("uId").getAsInt();
        String skey = "C2C_" + Math.min(aliceId, bobId) + "_" + Math.max(aliceId, bobId);
        ok(post("msg/send", alice, "{\"type\":1,\"skey\":\"" + skey + "\",\"msgIdNum\":1,\"body\":{\"text\":\"hi\"}}"));
        JsonObject received = ok(post("msg/recv/list", bob, "{\"chatTokenNum\":1}")).getAsJsonObject("data");
        assertEquals("hi", received.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("body").get("text").getAsString());
        String position = received.get("position").getAsString();
        assertEquals(0, ok(post("msg/recv/list", bob, "{\"position\":\"" + position + "\"}")).getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(1, ok(post("msg/session/list", bob, "{}")).getAsJsonObject("data").getAsJsonArray("list").size());

        long qtrId = ok(post("question/ask", alice, "{\"text\":\"where?\",\"uIdOpt\":" + bobId + ",\"money\":0}"))
                .getAsJsonObject("data").getAsJsonObject("questionInfo").get("qtrId").getAsLong();
        assertEquals(qtrId, ok(post("question/wd/list", bob, "{\"next\":\"\"}")).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("qtrId").getAsLong());
    }

    @Test
    public void moneyStaysUnpaid() throws IOException {
        String token = register("13800000001", "a");
        JsonObject assets = ok(post("task/assets", token, "{}")).getAsJsonObject("data");
        assertEquals(0, assets.get("gem").getAsLong());
        for (String path : new String[]{"gift/give", "question/answer/pay", "task/apply", "task/cash/bind", "gold/exchange"}) {
            assertEquals(path, ApiError.REFUSED, post(path, token, "{\"money\":100}").get("errcode").getAsInt());
        }
        assertEquals(ApiError.REFUSED, post("question/ask", token, "{\"text\":\"q\",\"money\":5}").get("errcode").getAsInt());
        int uid = ok(post("self/info", token, "{}")).getAsJsonObject("data").get("uId").getAsInt();
        server.store().setBalance(uid, 50, 7);
        assertEquals(50, ok(post("task/assets", token, "{}")).getAsJsonObject("data").get("gem").getAsLong());
    }
}
