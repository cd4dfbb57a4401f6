/*
 * Answers only the place-search path with places made up from the request, and returns false for
 * any other path so the caller can try its other handlers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map service's place search (unnamed/BaiduPoiSearcher, which the place search
 * host setting points here): {@code GET place/v2/search?query=&location=lat,lng&page_size=&page_num=}
 * answers {@code {status, message, total, results: [{name, address, location: {lat, lng}, province,
 * city, area}]}}. Its places are made from the query (each '$'-separated word, on each of a few
 * streets) around the position given, and paged as asked (page_num counts from 0). The key and
 * signature are not checked; the stand-in knows no regions, so province, city and area are empty.
 */
final class PlaceRoutes {

    private static final String[] STREETS = {"中山路", "人民路", "解放路", "建设路", "和平街", "文化街"};

    private PlaceRoutes() {
    }

    static boolean serveGet(HttpExchange exchange, String path) throws IOException {
        if (!"place/v2/search".equals(path)) {
            return false;
        }
        Map<String, String> query = FileRoutes.query(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        try {
            reply = search(query);
        } catch (NumberFormatException e) {
            reply = null;
        }
        if (reply == null) {
            reply = new JsonObject();
            reply.addProperty("status", 2);
            reply.addProperty("message", "Parameter Invalid");
        }
        BackendServer.log(path + " " + query.get("query") + " page " + query.get("page_num") + " -> " + reply.get("status"));
        BackendServer.send(exchange, 200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** The page asked for, or null when the query or the position is missing. */
    private static JsonObject search(Map<String, String> query) {
        String[] position = query.getOrDefault("location", "").split(",");
        List<String> words = new ArrayList<>();
        for (String word : query.getOrDefault("query", "").split("\\$")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        if (position.length != 2 || words.isEmpty()) {
            return null;
        }
        double lat = Double.parseDouble(position[0]);
        double lng = Double.parseDouble(position[1]);
        // This stub accepts any page_size of at least 1, unlike the map service's place search,
        // which returns at most 20 places per page.
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("page_size", "10")));
        int page = Math.max(0, Integer.parseInt(query.getOrDefault("page_num", "0")));
        int total = words.size() * STREETS.length;
        JsonArray results = new JsonArray();
        for (int n = page * size; n < Math.min(total, (page + 1) * size); n++) {
            String street = STREETS[n % STREETS.length];
            JsonObject location = new JsonObject();
            location.addProperty("lat", lat + 0.001 * (n % 7 - 3));
            location.addProperty("lng", lng + 0.001 * (n / 7 % 7 - 3));
            JsonObject place = new JsonObject();
            place.addProperty("name", street + words.get(n / STREETS.length));
            place.addProperty("address", street + (n + 1) * 8 + "号");
            place.add("location", location);
            place.addProperty("province", "");
            place.addProperty("city", "");
            place.addProperty("area", "");
            results.add(place);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("message", "ok");
        reply.addProperty("total", total);
        reply.add("results", results);
        return reply;
    }
}
