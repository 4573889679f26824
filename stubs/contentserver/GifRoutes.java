// Part of the content-server stand-in (see ContentServer): Tenor's GIF API (app.talriza.TenorApi,
// under /tenor/v1/), Giphy's search and trending, the app's own GIF search and GIF text search, the big emojis, the flash-pop tags file, and the small GIF
// files of stubs/data/gif they point at.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GifRoutes {
    private GifRoutes() {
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
        // Tenor's categories: two search terms.
        s.route("/tenor/v1/categories", r -> {
            JsonArray tags = new JsonArray();
            for (String term : new String[]{"hello", "party"}) {
                JsonObject tag = new JsonObject();
                tag.addProperty("searchterm", term);
                tag.addProperty("name", "#" + term);
                tag.addProperty("path", "/v1/search?tag=" + term);
                tag.addProperty("image", s.baseUrl() + "gif/red.gif");
                tags.add(tag);
            }
            JsonObject o = new JsonObject();
            o.add("tags", tags);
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
        // The app's own GIF search (app.talriza.KikaApi): the same GIFs as Tenor's search for tagKey,
        // paged by pageNum/pageSize, as {gifId, gifUrl, width, height} in the app's envelope.
        s.route("/gif/search", r -> {
            String q = r.query.getOrDefault("tagKey", "").toLowerCase(java.util.Locale.ROOT);
            int size = r.intParam("pageSize", 20);
            JsonArray all = new JsonArray();
            q.chars().filter(c -> c >= 'a' && c <= 'z').distinct().forEach(c -> {
                JsonObject file = gif(s, q + "_" + (char) c, GIFS[c % GIFS.length]).getAsJsonArray("media")
                        .get(0).getAsJsonObject().getAsJsonObject("gif");
                JsonObject g = new JsonObject();
                g.addProperty("gifId", q + "_" + (char) c);
                g.add("gifUrl", file.get("url"));
                g.add("width", file.getAsJsonArray("dims").get(0));
                g.add("height", file.getAsJsonArray("dims").get(1));
                all.add(g);
            });
            JsonObject data = new JsonObject();
            data.add("gifList", ContentServer.slice(all, (r.intParam("pageNum", 1) - 1) * size, size));
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // The app's GIF text search (KikaApi.searchCustomGifs): for a text, one "default" tab of every GIF,
        // each with a text style (outline width and colours); a text without letters finds none.
        s.route("/gif/search/customization", r -> {
            JsonArray tifs = new JsonArray();
            if (r.query.getOrDefault("text", "").chars().anyMatch(Character::isLetter)) {
                JsonArray gifs = new JsonArray();
                for (String name : GIFS) {
                    JsonObject file = gif(s, "text_" + name, name).getAsJsonArray("media").get(0).getAsJsonObject()
                            .getAsJsonObject("gif");
                    JsonObject style = new JsonObject();
                    style.addProperty("stroke", "2");
                    style.addProperty("strokeColor", "#FFFFFF");
                    style.addProperty("textColor", "#000000");
                    JsonObject g = new JsonObject();
                    g.addProperty("gifId", "text_" + name);
                    g.add("gifUrl", file.get("url"));
                    g.add("width", file.getAsJsonArray("dims").get(0));
                    g.add("height", file.getAsJsonArray("dims").get(1));
                    g.add("gifStyle", style);
                    gifs.add(g);
                }
                JsonObject tif = new JsonObject();
                tif.addProperty("tag", "default");
                tif.add("gifList", gifs);
                tifs.add(tif);
            }
            JsonObject data = new JsonObject();
            data.add("tifList", tifs);
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // Giphy (the com.giphy stand-in's client): the same GIFs as Tenor's search for q, up to limit.
        s.route("/giphy/v1/gifs/search", r -> {
            String q = r.query.getOrDefault("q", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray data = new JsonArray();
            q.chars().filter(c -> c >= 'a' && c <= 'z').distinct().limit(r.intParam("limit", 20))
                    .forEach(c -> data.add(giphy(s, q + "_" + (char) c, GIFS[c % GIFS.length])));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ContentServer.Response.json(o);
        });
        // Giphy's trending: each GIF once, as Tenor's trending, paged by offset and limit.
        s.route("/giphy/v1/gifs/trending", r -> {
            JsonArray all = new JsonArray();
            for (String name : GIFS) {
                all.add(giphy(s, "trending_" + name, name));
            }
            JsonObject o = new JsonObject();
            o.add("data", ContentServer.slice(all, r.intParam("offset", 0), r.intParam("limit", 20)));
            return ContentServer.Response.json(o);
        });
        // The fun panel's big emojis (AppApi.getBigEmoji): those of stubs/data/calvelio/big_emoji.json made for the
        // emoji asked for (emoji_unicode; none for another), every one for an empty ask; "{base}" is this server.
        s.route(".*/calveLio/getCalveLio", r -> {
            String emoji = r.query.getOrDefault("emoji_unicode", "");
            String file = new String(s.bytes("calvelio/big_emoji.json"), java.nio.charset.StandardCharsets.UTF_8);
            JsonArray found = new JsonArray();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(file.replace("{base}", s.baseUrl())).getAsJsonArray()) {
                if (emoji.isEmpty() || emoji.equals(e.getAsJsonObject().get("big_emoji_unicode").getAsString())) {
                    found.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", found);
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // The flash-pop tags file (remote config "normaltags_config_url"): the words that have sticker suggestions.
        s.route("/popup/tags", r -> new ContentServer.Response(200, "application/json", s.bytes("popup/tags.json")));
        s.route("/gif/(\\w+)\\.gif", r -> {
            byte[] gif = s.bytes("gif/" + r.match.group(1) + ".gif");
            return gif == null ? null : new ContentServer.Response(200, "image/gif", gif);
        });
    }

    /** Giphy's {id, images: {fixed_height_downsampled: {url, width, height, media_id}, fixed_width: {mp4}}}. */
    private static JsonObject giphy(ContentServer s, String id, String name) {
        JsonObject file = gif(s, id, name).getAsJsonArray("media").get(0).getAsJsonObject().getAsJsonObject("gif");
        JsonObject image = new JsonObject();
        image.add("url", file.get("url"));
        image.add("width", file.getAsJsonArray("dims").get(0));
        image.add("height", file.getAsJsonArray("dims").get(1));
        image.addProperty("media_id", id);
        JsonObject mp4 = new JsonObject();
        mp4.addProperty("mp4", s.baseUrl() + "gif/" + name + ".mp4");
        JsonObject images = new JsonObject();
        images.add("fixed_height_downsampled", image);
        images.add("fixed_width", mp4);
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        media.add("images", images);
        return media;
    }

    /** {id, media: [{tinygif: {url, dims}, gif: {url, dims}, mp4: {url, dims}}]}; dims as the file's header says. */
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
        JsonObject mp4 = new JsonObject();
        mp4.addProperty("url", s.baseUrl() + "gif/" + name + ".mp4");
        mp4.add("dims", dims);
        media.add("mp4", mp4);
        JsonArray list = new JsonArray();
        list.add(media);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("media", list);
        return o;
    }
}
