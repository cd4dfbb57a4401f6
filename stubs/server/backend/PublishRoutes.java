package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The face-merge "fun programs" (unnamed/FaceApi2, ChangeFacePresenter, FollowPresenter): a few
 * programs to choose from, three merges per user, and the merge itself. No face merging engine is
 * part of the stand-in, so a merge publishes the user's uploaded photo unchanged as a new post
 * whose text says so; its result is ready at once.
 */
final class PublishRoutes {

    /** Merges a user may start. */
    static final int MAX_MERGES = 3;

    private static final String[][] PROGRAMS = {
            {"1", "新年福娃", "0", "d94f3c"},
            {"2", "古风侠客", "1", "3c6fd9"},
            {"3", "星际宇航员", "0", "3cb878"},
    };

    /** fmrId of each merge -> the post it made. */
    private final Map<Long, Long> merges = new HashMap<>();
    private final Map<Integer, Integer> used = new HashMap<>();

    private PublishRoutes() {
    }

    static void register(BackendServer s) {
        PublishRoutes routes = new PublishRoutes();
        for (String[] p : PROGRAMS) {
            Store.StoredFile file = new Store.StoredFile();
            file.key = "face_tpl/" + p[0] + ".png";
            file.contentType = "image/png";
            file.bytes = picture(Color.decode("#" + p[3]));
            s.store().files.put(file.key, file);
        }
        s.route("my/face/merge/tpl/list", routes::programs);
        s.route("my/face/merge/tpl/stat", routes::stat);
        s.route("my/face/merge/tpl/send", routes::send);
        s.route("my/face/merge/tpl/result", routes::result);
    }

    private JsonObject programs(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] p : PROGRAMS) {
            JsonObject o = new JsonObject();
            o.addProperty("fmtId", Long.parseLong(p[0]));
            o.addProperty("name", p[1]);
            o.addProperty("sex", Integer.parseInt(p[2]));
            o.addProperty("image", Views.fileUrl(call, "face_tpl/" + p[0] + ".png"));
            list.add(o);
        }
        return Views.page(call, list, o -> o);
    }

    private JsonObject stat(Call call) throws ApiError {
        Store.User user = call.user();
        JsonObject stat = new JsonObject();
        stat.addProperty("useNum", used.getOrDefault(user.uid, 0));
        stat.addProperty("maxNum", MAX_MERGES);
        stat.addProperty("isGetMore", 0);
        JsonObject o = new JsonObject();
        o.add("mergeTplStat", stat);
        return o;
    }

    private JsonObject send(Call call) throws ApiError {
        Store.User user = call.user();
        String[] program = null;
        for (String[] p : PROGRAMS) {
            if (p[0].equals(String.valueOf(call.num("fmtId")))) {
                program = p;
            }
        }
        if (program == null) {
            throw ApiError.notFound("program");
        }
        String photoKey = call.required("photoKey");
        if (!call.store.files.containsKey(photoKey)) {
            throw ApiError.param("photo not uploaded: " + photoKey);
        }
        int count = used.getOrDefault(user.uid, 0);
        if (count >= MAX_MERGES) {
            throw new ApiError(ApiError.REFUSED, "no merges left");
        }
        Store store = call.store;
        Store.Content content = new Store.Content();
        content.cId = store.newId();
        content.uid = user.uid;
        content.created = System.currentTimeMillis();
        content.width = 1080;
        content.height = 1080;
        Store.Part part = new Store.Part();
        part.cjrId = store.newId();
        part.cId = content.cId;
        part.uid = user.uid;
        part.isCreate = true;
        part.title = "「" + program[1] + "」换脸：本服务器不能合成人脸，这是上传的原图";
        part.created = content.created;
        Store.Media m = new Store.Media();
        m.cmId = store.newId();
        m.cId = content.cId;
        m.cjrId = part.cjrId;
        m.type = 1;
        m.urlKey = photoKey;
        m.width = 1080;
        m.height = 1080;
        m.created = content.created;
        store.media.put(m.cmId, m);
        part.media.add(m.cmId);
        store.parts.put(part.cjrId, part);
        content.parts.add(part.cjrId);
        store.contents.put(content.cId, content);
        long fmrId = store.newId();
        merges.put(fmrId, content.cId);
        used.put(user.uid, count + 1);
        JsonObject o = new JsonObject();
        o.addProperty("fmrId", fmrId);
        return o;
    }

    /** result 1: done, with the post it made (it is made at once). */
    private JsonObject result(Call call) throws ApiError {
        call.user();
        Long cId = merges.get(call.num("fmrId"));
        Store.Content content = cId == null ? null : call.store.contents.get(cId);
        if (content == null) {
            throw ApiError.notFound("merge");
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.add("contentData", Views.content(call, content));
        return o;
    }

    static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.WHITE);
        g.fillOval(70, 80, 100, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
