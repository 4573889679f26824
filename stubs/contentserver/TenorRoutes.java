// Part of the content-server stand-in (see ContentServer): Tenor's GIF API (app.talriza.TenorApi,
// under /tenor/v1/) and the small GIF files of stubs/data/gif it points at.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TenorRoutes {
    private TenorRoutes() {
    }

    private static final String[] GIFS = {"red", "green", "blue"};

    static void install(ContentServer s) {
        // One GIF for each distinct letter of q (in order), up to limit; a q without letters finds none.
        s.route("/tenor/v1/search", r -> {
            String q = r.query.getOrDefault("q", "").toLowerCase(java.util.Locale.ROOT);
            int limit = r.intParam("limit", 20);
            JsonArray results = new JsonArray();
            q.chars().filter(c -> c >= 'a' && c <= 'z').distinct().limit(limit)
                    .forEach(c -> results.add(gif(s, q + "_" + (char) c, GIFS[c % GIFS.length])));
            JsonObject o = new JsonObject();
            o.add("results", results);
            return ContentServer.Response.json(o);
        });
        // Trending: each GIF once, up to limit.
        s.route("/tenor/v1/trending", r -> {
            JsonArray results = new JsonArray();
            for (int i = 0; i < GIFS.length && i < r.intParam("limit", 20); i++) {
                results.add(gif(s, "trending_" + GIFS[i], GIFS[i]));
            }
            JsonObject o = new JsonObject();
            o.add("results", results);
            return ContentServer.Response.json(o);
        });
        s.route("/gif/(\\w+)\\.gif", r -> {
            byte[] gif = s.bytes("gif/" + r.match.group(1) + ".gif");
            return gif == null ? null : new ContentServer.Response(200, "image/gif", gif);
        });
    }

    /** {id, media: [{tinygif: {url, dims}, gif: {url, dims}}]}; dims as the file's header says. */
    private static JsonObject gif(ContentServer s, String id, String name) {
        JsonObject file = new JsonObject();
        file.addProperty("url", s.baseUrl() + "gif/" + name + ".gif");
        JsonArray dims = new JsonArray();
        try {
            byte[] b = s.bytes("gif/" + name + ".gif");
            dims.add((b[6] & 0xff) | (b[7] & 0xff) << 8);
            dims.add((b[8] & 0xff) | (b[9] & 0xff) << 8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        file.add("dims", dims);
        JsonObject media = new JsonObject();
        media.add("tinygif", file);
        media.add("gif", file);
        JsonArray list = new JsonArray();
        list.add(media);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("media", list);
        return o;
    }
}
