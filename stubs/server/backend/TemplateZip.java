package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The collage templates that the system config offers (contentTplVersion and contentTplUrl; the
 * app's AppService downloads and unpacks a newer version): {@code GET tpl/tplstyle_v<version>.zip}
 * for the store's template version. The zip is made by a plain rule: tplstyle.json with the
 * categories 网格 (no border) and 留白 (a border of 8), each with a template for every picture count
 * a collage takes (6 to 15, id category * 100 + count) laid out in rows of three, 250 high, the
 * last row's pictures sharing its width; and a preview PNG of each.
 */
final class TemplateZip {

    private static final String[] CATEGORIES = {"网格", "留白"};
    private static final int WIDTH = 750;
    private static final int ROW = 250;

    private TemplateZip() {
    }

    static String path(int version) {
        return "tpl/tplstyle_v" + version + ".zip";
    }

    static boolean serveGet(BackendServer server, HttpExchange exchange, String path) throws IOException {
        int version;
        synchronized (server.store()) {
            version = server.store().templateVersion;
        }
        if (!path.equals(path(version))) {
            return false;
        }
        BackendServer.send(exchange, 200, "application/zip", build(version));
        return true;
    }

    private static byte[] build(int version) throws IOException {
        JsonArray categories = new JsonArray();
        JsonArray templates = new JsonArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int c = 1; c <= CATEGORIES.length; c++) {
                JsonObject category = new JsonObject();
                category.addProperty("i", c);
                category.addProperty("n", CATEGORIES[c - 1]);
                categories.add(category);
                for (int n = 6; n <= 15; n++) {
                    String preview = "style_" + c + "_" + n + ".png";
                    JsonArray rects = rects(n, c == 1 ? 0 : 8);
                    JsonObject template = new JsonObject();
                    template.addProperty("i", c * 100 + n);
                    template.addProperty("c", c);
                    template.addProperty("n", n);
                    template.addProperty("t", 1);
                    template.addProperty("s", 1);
                    template.addProperty("a", 0);
                    template.addProperty("u", 1);
                    template.addProperty("w", WIDTH);
                    template.add("l", rects);
                    template.addProperty("p", preview);
                    template.addProperty("r", "");
                    template.addProperty("f", "");
                    template.addProperty("o", "");
                    templates.add(template);
                    zip.putNextEntry(new ZipEntry(preview));
                    zip.write(preview(rects, (n + 2) / 3 * ROW));
                    zip.closeEntry();
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("v", version);
            json.add("c", categories);
            json.add("l", templates);
            zip.putNextEntry(new ZipEntry("tplstyle.json"));
            zip.write(BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** n pictures in rows of three; the last row's pictures share its width. */
    private static JsonArray rects(int n, int border) {
        JsonArray rects = new JsonArray();
        for (int k = 0; k < n; k++) {
            int row = k / 3;
            int inRow = Math.min(3, n - row * 3);
            float width = (float) WIDTH / inRow;
            JsonObject rect = new JsonObject();
            rect.addProperty("l", k % 3 * width);
            rect.addProperty("t", row * ROW);
            rect.addProperty("w", width);
            rect.addProperty("h", ROW);
            rect.addProperty("a", 0);
            rect.addProperty("b", border);
            rect.addProperty("c", "ffffff");
            rect.addProperty("r", 0);
            rects.add(rect);
        }
        return rects;
    }

    /** A tenth-size picture of the layout: grey pictures on white. */
    private static byte[] preview(JsonArray rects, int height) {
        BufferedImage image = new BufferedImage(WIDTH / 10, height / 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.LIGHT_GRAY);
        for (int k = 0; k < rects.size(); k++) {
            JsonObject r = rects.get(k).getAsJsonObject();
            g.fillRect(Math.round(r.get("l").getAsFloat() / 10) + 1, r.get("t").getAsInt() / 10 + 1,
                    Math.round(r.get("w").getAsFloat() / 10) - 2, r.get("h").getAsInt() / 10 - 2);
        }
        g.dispose();
        return PublishRoutes.png(image);
    }
}
