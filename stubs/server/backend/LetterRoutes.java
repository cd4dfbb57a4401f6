package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Letters (private messages, unnamed/LetterApi via HttpService): send, the polled receive list
 * (cursor "position"), sessions keyed "C2C_<smaller uid>_<larger uid>", read marks, deleting a
 * session and its mute / receive settings. Times are in milliseconds, as the app keeps them.
 */
final class LetterRoutes {

    private static final int RECV_PAGE = 50;

    private LetterRoutes() {
    }

    static void register(BackendServer s) {
        s.route("msg/chat/token", call -> {
            Store.User user = call.user();
            long token = call.store.chatTokens.computeIfAbsent(user.uid, uid -> 100000L + (long) (Math.random() * 900000));
            JsonObject o = new JsonObject();
            o.addProperty("chatTokenNum", token);
            return o;
        });
        s.route("msg/send", LetterRoutes::send);
        s.route("msg/recv/list", LetterRoutes::receive);
        s.route("msg/report/back", call -> {
            call.user();
            return new JsonObject();
        });
        s.route("msg/session/list", LetterRoutes::sessions);
        s.route("msg/session/page", LetterRoutes::sessions);
        s.route("msg/read", LetterRoutes::read);
        s.route("msg/session/del", call -> {
            Store.User user = call.user();
            String skey = call.required("skey");
            peer(skey, user.uid);
            long last = lastSeq(call.store, skey);
            call.store.letterRead.put(user.uid + "@" + skey, last);
            call.store.letterDeleted.put(user.uid + "@" + skey, last);
            return new JsonObject();
        });
        s.route("msg/session/disturb/set", call -> {
            Store.User user = call.user();
            String skey = call.required("skey");
            peer(skey, user.uid);
            call.store.letterDisturb.put(user.uid + "@" + skey, call.integer("disturb"));
            return new JsonObject();
        });
        s.route("msg/level/reward", call -> {
            Store.User user = call.user();
            String skey = call.required("skey");
            peer(skey, user.uid);
            call.store.letterReceiveLevel.put(user.uid + "@" + skey, call.integer("reciveLevel"));
            return new JsonObject();
        });
    }

    static String skey(int a, int b) {
        return "C2C_" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    private static int peer(String skey, int me) throws ApiError {
        String[] parts = skey.split("_");
        if (parts.length != 3 || !"C2C".equals(parts[0])) {
            throw ApiError.param("bad skey " + skey);
        }
        int a;
        int b;
        try {
            a = Integer.parseInt(parts[1]);
            b = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            throw ApiError.param("bad skey " + skey);
        }
        if (a != me && b != me) {
            throw new ApiError(ApiError.REFUSED, "not your session");
        }
        return a == me ? b : a;
    }

    private static long lastSeq(Store store, String skey) {
        long seq = 0;
        for (Store.Letter letter : store.letters) {
            if (letter.skey.equals(skey)) {
                seq = letter.seq;
            }
        }
        return seq;
    }

    static int unread(Store store, Store.User user) {
        int n = 0;
        for (Store.Letter letter : store.letters) {
            if (letter.to == user.uid && letter.seq > store.letterRead.getOrDefault(user.uid + "@" + letter.skey, 0L)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject message(Store.Letter letter) {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", letter.msgId);
        o.addProperty("skey", letter.skey);
        o.addProperty("type", letter.type);
        JsonObject sender = new JsonObject();
        sender.addProperty("uId", letter.from);
        sender.addProperty("time", letter.time);
        o.add("sender", sender);
        o.add("body", letter.body);
        o.addProperty("noText", letter.type == 1 ? "" : "[消息]");
        return o;
    }

    /**
     * Sends one letter. Refused when the receiver has blacklisted the sender. An image (type 2)
     * names its uploaded file by key; the stored body carries the file's URL instead.
     */
    private static JsonObject send(Call call) throws ApiError {
        Store.User me = call.user();
        String skey = call.required("skey");
        int to = peer(skey, me.uid);
        if (to == me.uid || call.store.user(to) == null) {
            throw ApiError.notFound("user");
        }
        if (call.store.blocked(to, me.uid)) {
            throw new ApiError(ApiError.REFUSED, "对方已将你拉黑，无法发送私信");
        }
        JsonObject body = call.obj("body");
        if (body == null) {
            throw ApiError.param("body is required");
        }
        int type = call.integer("type");
        body = body.deepCopy();
        if (type == 1 && text(body, "text").trim().isEmpty()) {
            throw ApiError.param("text is required");
        }
        if (type == 2) {
            String key = text(body, "url");
            if (!call.store.files.containsKey(key)) {
                throw ApiError.param("no uploaded image " + key);
            }
            body.addProperty("url", call.hostUrl + "file/" + key);
        }
        Store.Letter letter = new Store.Letter();
        letter.seq = call.store.newId();
        letter.msgId = String.valueOf(letter.seq);
        letter.skey = skey;
        letter.from = me.uid;
        letter.to = to;
        letter.type = type;
        letter.body = body;
        letter.time = System.currentTimeMillis();
        call.store.letters.add(letter);
        // The sender has read up to their own letter.
        call.store.letterRead.put(me.uid + "@" + skey, letter.seq);
        JsonObject o = new JsonObject();
        o.add("msgData", message(letter));
        o.add("sysData", new JsonArray());
        return o;
    }

    private static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /**
     * Letters to me after the position the client holds, oldest first. The position is this
     * server's cursor "uid_seq"; one of another account counts as none.
     */
    private static JsonObject receive(Call call) throws ApiError {
        Store.User me = call.user();
        long position = 0;
        String[] cursor = call.str("position").split("_");
        if (cursor.length == 2 && cursor[0].equals(String.valueOf(me.uid))) {
            try {
                position = Long.parseLong(cursor[1]);
            } catch (NumberFormatException e) {
                position = 0;
            }
        }
        List<Store.Letter> list = new ArrayList<>();
        for (Store.Letter letter : call.store.letters) {
            if (letter.to == me.uid && letter.seq > position) {
                list.add(letter);
            }
        }
        JsonArray out = new JsonArray();
        long last = position;
        for (int i = 0; i < Math.min(RECV_PAGE, list.size()); i++) {
            out.add(message(list.get(i)));
            last = list.get(i).seq;
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        o.addProperty("position", last == 0 ? "" : me.uid + "_" + last);
        o.addProperty("reportBack", "");
        o.addProperty("isMore", list.size() > RECV_PAGE ? 1 : 0);
        return o;
    }

    /**
     * Marks a session read up to the given letter, or wholly when msgId is empty.
     */
    private static JsonObject read(Call call) throws ApiError {
        Store.User user = call.user();
        String skey = call.required("skey");
        peer(skey, user.uid);
        long upTo = lastSeq(call.store, skey);
        String msgId = call.str("msgId");
        if (msgId != null && !msgId.isEmpty()) {
            for (Store.Letter letter : call.store.letters) {
                if (letter.skey.equals(skey) && letter.msgId.equals(msgId)) {
                    upTo = letter.seq;
                }
            }
        }
        String key = user.uid + "@" + skey;
        call.store.letterRead.put(key, Math.max(upTo, call.store.letterRead.getOrDefault(key, 0L)));
        return new JsonObject();
    }

    /** My sessions, newest letter first; a session I deleted shows again only with a newer letter. */
    private static JsonObject sessions(Call call) throws ApiError {
        Store.User me = call.user();
        Map<String, Store.Letter> last = new LinkedHashMap<>();
        for (Store.Letter letter : call.store.letters) {
            if (letter.from == me.uid || letter.to == me.uid) {
                last.put(letter.skey, letter);
            }
        }
        List<Store.Letter> list = new ArrayList<>();
        for (Store.Letter letter : last.values()) {
            if (letter.seq > call.store.letterDeleted.getOrDefault(me.uid + "@" + letter.skey, 0L)) {
                list.add(letter);
            }
        }
        list.sort((a, b) -> Long.compare(b.seq, a.seq));
        return Views.page(call, list, letter -> {
            JsonObject o = new JsonObject();
            o.addProperty("skey", letter.skey);
            o.addProperty("lastSendTime", letter.time);
            return (JsonElement) o;
        });
    }
}
