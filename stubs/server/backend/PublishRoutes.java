/*
 * Registration stores one generated PNG template per program in the Store's files, then serves
 * four calls from one shared instance. Its merge ids and per-user merge counts live only in this
 * instance's maps, not in the Store. The send call draws the merged picture at once and stores it
 * as a one-picture post. Because of that, the result call always reports the merge as done.
 */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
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
 * programs to choose from, three merges per user, and the merge itself: the user's uploaded photo,
 * scaled to cover the template's face oval, is drawn into that oval of the program's template, and
 * the picture is published as a new post; its result is ready at once.
 */
final class PublishRoutes {

    /** Merges a user may start. */
    static final int MAX_MERGES = 3;

    private static final String[][] PROGRAMS = {
            {"1", "新年福娃", "0", "d94f3c"},
            {"2", "古风侠客", "1", "3c6fd9"},
            {"3", "星际宇航员", "0", "3cb878"},
    };

    /** Where a template's face is. */
    private static final Ellipse2D FACE = new Ellipse2D.Double(70, 80, 100, 120);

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
        BufferedImage photo = read(call.store.files.get(photoKey).bytes);
        if (photo == null) {
            throw ApiError.param("photo is not a picture: " + photoKey);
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
        content.width = 240;
        content.height = 320;
        Store.Part part = new Store.Part();
        part.cjrId = store.newId();
        part.cId = content.cId;
        part.uid = user.uid;
        part.isCreate = true;
        part.title = "「" + program[1] + "」换脸";
        part.created = content.created;
        Store.Media m = new Store.Media();
        m.cmId = store.newId();
        m.cId = content.cId;
        m.cjrId = part.cjrId;
        m.type = 1;
        Store.StoredFile merged = new Store.StoredFile();
        merged.key = "face_merge/" + m.cmId + ".png";
        merged.contentType = "image/png";
        merged.bytes = png(merge(template(Color.decode("#" + program[3])), photo));
        merged.owner = user.uid;
        store.files.put(merged.key, merged);
        m.urlKey = merged.key;
        m.width = 240;
        m.height = 320;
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
        return png(template(color));
    }

    /** A program's template: its colour with a white face oval. */
    private static BufferedImage template(Color color) {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.WHITE);
        g.fill(FACE);
        g.dispose();
        return image;
    }

    /** The photo, scaled to cover the face oval and centred on it, drawn inside the oval. */
    private static BufferedImage merge(BufferedImage template, BufferedImage photo) {
        Rectangle oval = FACE.getBounds();
        double scale = Math.max(oval.getWidth() / photo.getWidth(), oval.getHeight() / photo.getHeight());
        int w = (int) Math.ceil(photo.getWidth() * scale);
        int h = (int) Math.ceil(photo.getHeight() * scale);
        Graphics2D g = template.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setClip(FACE);
        g.drawImage(photo, (int) oval.getCenterX() - w / 2, (int) oval.getCenterY() - h / 2, w, h, null);
        g.dispose();
        return template;
    }

    /** The picture the bytes hold, or null when they hold none. */
    static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
