// Part of the content-server stand-in (see ContentServer): the content endpoints of api2.ThemeApi,
// answered from stubs/data/<type>/page/<dataSet>.json ({"sections":[...]}) and
// stubs/data/<type>/category/<key>.json ({"title":..., "items":[...]}); "{base}" in a file becomes
// the server's own address, so image URLs point at /img/<name>.png here ("{sbase}": the same over https).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void install(ContentServer s) {
        // A page of sections; a category's key as a page (a text-art or quote tab's data set) has
        // that category as its one section; an unknown page has no sections.
        s.route("/v1/api/(\\w+)/page/(\\w+)", r -> {
            JsonObject page = file(s, r.match.group(1) + "/page/" + r.match.group(2) + ".json");
            JsonObject category = page != null ? null : file(s, r.match.group(1) + "/category/" + r.match.group(2) + ".json");
            JsonArray all = page != null ? page.getAsJsonArray("sections") : new JsonArray();
            if (category != null) {
                category.addProperty("key", r.match.group(2));
                all.add(category);
            }
            return ContentServer.Response.json(ContentServer.result(paged("sections", all, r)));
        });
        // One category's items, paged by offset and fetch_size (or pageSize); an unknown key has none.
        s.route("/v1/api/(\\w+)/category/(\\w+)/resources", r -> {
            String type = r.match.group(1);
            String key = r.match.group(2);
            JsonObject category = file(s, type + "/category/" + key + ".json");
            JsonArray all = category == null ? new JsonArray() : category.getAsJsonArray("items");
            if (type.equals("sticker")) {
                return ContentServer.Response.json(ContentServer.result(paged("resources", all, r)));
            }
            JsonObject data = paged("items", all, r);
            JsonArray sections = new JsonArray();
            if (category != null) {
                JsonObject section = new JsonObject();
                section.addProperty("key", key);
                section.add("title", category.get("title"));
                section.add("items", data.remove("items"));
                sections.add(section);
            }
            data.add("sections", sections);
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // One resource by key, looked up in the type's category and page files; unknown: errorCode 404.
        s.route("/v1/api/(\\w+)/resource/(\\w+)", r -> {
            JsonObject item = find(s, r.match.group(1), r.match.group(2));
            if (item == null) {
                JsonObject o = ContentServer.result(JsonNull.INSTANCE);
                o.addProperty("errorCode", 404);
                o.addProperty("errorMsg", "resource not found");
                return ContentServer.Response.json(o);
            }
            JsonObject data = new JsonObject();
            data.add("item", item);
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // A content report: a JSON body naming the resource and the reason; anything else: errorCode 400.
        // Sticker store v2 (AppApi searchStickers / getTrendingStickers): pages of sticker groups made
        // from the sticker category files. search pages by pageNum/pageSize from 1 and answers the
        // page asked; trending pages by page/size and answers the next page, or -1 at the end.
        s.route(".*/open/stickers/search", r -> {
            int page = Math.max(1, r.intParam("pageNum", 1));
            JsonArray part = stickerGroups(s, (page - 1) * r.intParam("pageSize", 20), r.intParam("pageSize", 20));
            return ContentServer.Response.json(ContentServer.result(stickerPage(part, page)));
        });
        s.route(".*/stickers2/trending", r -> {
            int page = r.intParam("page", 0);
            int size = r.intParam("size", 20);
            JsonArray all = stickerGroups(s, 0, Integer.MAX_VALUE);
            JsonArray part = ContentServer.slice(all, page * size, size);
            return ContentServer.Response.json(ContentServer.result(
                    stickerPage(part, (page + 1) * size < all.size() ? page + 1 : -1)));
        });
        s.route("/v1/api/user/report", r -> {
            JsonObject o = ContentServer.result(JsonNull.INSTANCE);
            JsonObject body = r.body.startsWith("{") ? JsonParser.parseString(r.body).getAsJsonObject() : new JsonObject();
            for (String field : new String[]{"resourceType", "resourceKey", "type", "reportReason"}) {
                if (!body.has(field)) {
                    o.addProperty("errorCode", 400);
                }
            }
            return ContentServer.Response.json(o);
        });
        // The legacy store's lists (AppApi getEmoticons, getSounds): stubs/data/<type>/list.json as the answer's data.
        s.route(".*/(emoticon|sound)/list", r -> ContentServer.Response.json(ContentServer.result(
                JsonParser.parseString(new String(s.bytes(r.match.group(1) + "/list.json"), StandardCharsets.UTF_8)
                        .replace("{base}", s.baseUrl())))));
        // The font module's online fonts (FontApi getFontList): stubs/data/font/list.json as its fontList.
        s.route(".*/api/font/list", r -> {
            JsonObject o = new JsonObject();
            o.add("fontList", JsonParser.parseString(new String(s.bytes("font/list.json"), StandardCharsets.UTF_8)
                    .replace("{base}", s.baseUrl())));
            return ContentServer.Response.json(o);
        });
        // The legacy store's emoji styles (AppApi getEmojis): stubs/data/emoji/list.json as the answer's data.
        s.route(".*/emojis", r -> ContentServer.Response.json(ContentServer.result(file(s, "emoji/list.json"))));
        // Legacy theme store (AppApi getThemeByKey, getCategoryThemes), from stubs/data/legacytheme/themes.json:
        // a theme by key (unknown: errorCode 404); any category lists every theme.
        s.route(".*/themes/(\\w+)", r -> {
            for (JsonElement t : file(s, "legacytheme/themes.json").getAsJsonArray("themes")) {
                if (r.match.group(1).equals(t.getAsJsonObject().get("key").getAsString())) {
                    return ContentServer.Response.json(ContentServer.result(t));
                }
            }
            JsonObject o = ContentServer.result(JsonNull.INSTANCE);
            o.addProperty("errorCode", 404);
            return ContentServer.Response.json(o);
        });
        s.route(".*/categories/\\w+/themes", r -> {
            JsonObject data = new JsonObject();
            data.add("themeList", file(s, "legacytheme/themes.json").getAsJsonArray("themes"));
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // The legacy store's pages (AppApi getHomePage, getThemePage): page 1 (pageNum) is
        // stubs/data/legacytheme/home.json, later pages have no sections; getHomeLayout: categories.json.
        s.route(".*/home/(theme/)?page", r -> ContentServer.Response.json(ContentServer.result(
                r.intParam("pageNum", 1) == 1 ? file(s, "legacytheme/home.json") : new JsonObject())));
        s.route(".*/home/category/page", r -> ContentServer.Response.json(ContentServer.result(
                file(s, "legacytheme/categories.json"))));
        // AppApi.searchThemes: the themes whose name holds the keyword (any case), page pageNum
        // (from 1) of pageSize.
        s.route(".*/want/search/theme/list", r -> {
            String keyword = r.query.getOrDefault("keyword", "").toLowerCase();
            int size = r.intParam("pageSize", 20);
            int skip = (r.intParam("pageNum", 1) - 1) * size;
            JsonArray found = new JsonArray();
            for (JsonElement t : file(s, "legacytheme/themes.json").getAsJsonArray("themes")) {
                if (t.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)
                        && skip-- <= 0 && found.size() < size) {
                    found.add(t);
                }
            }
            JsonObject data = new JsonObject();
            data.add("themeList", found);
            return ContentServer.Response.json(ContentServer.result(data));
        });
        s.route("/img/(\\w+)\\.png", r -> {
            byte[] png = s.bytes("img/" + r.match.group(1) + ".png");
            return png == null ? null : new ContentServer.Response(200, "image/png", png);
        });
        // A video (a pack's video wallpaper) or a font file from stubs/data/video or stubs/data/font.
        s.route("/(video|font)/(\\w+)\\.(mp4|ttf)", r -> {
            byte[] file = s.bytes(r.match.group(1) + "/" + r.match.group(2) + "." + r.match.group(3));
            return file == null ? null : new ContentServer.Response(200, r.match.group(3).equals("mp4") ? "video/mp4" : "font/ttf", file);
        });
        // A theme package (zip) from stubs/data/<type>/zip; unknown: not found.
        s.route("/(\\w+)/zip/(\\w+)\\.zip", r -> {
            byte[] zip = s.bytes(r.match.group(1) + "/zip/" + r.match.group(2) + ".zip");
            return zip == null ? null : new ContentServer.Response(200, "application/zip", zip);
        });
    }

    /** {name: the part asked for, offset: where the next page starts}. */
    /** Every sticker category item as a Sticker2.StickerGroup with three stickers of its picture. */
    private static JsonArray stickerGroups(ContentServer s, int offset, int size) throws IOException {
        JsonArray groups = new JsonArray();
        for (String name : s.list("sticker/category/")) {
            for (com.google.gson.JsonElement e : file(s, "sticker/category/" + name).getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject group = new JsonObject();
                group.add("key", item.get("key"));
                group.add("name", item.get("title"));
                group.add("icon", item.get("thumbUrl"));
                JsonArray stickers = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    JsonObject image = new JsonObject();
                    image.add("url", item.get("thumbUrl"));
                    JsonObject sticker = new JsonObject();
                    sticker.addProperty("key", item.get("key").getAsString() + "_" + i);
                    sticker.add("image", image);
                    stickers.add(sticker);
                }
                group.add("stickers", stickers);
                groups.add(group);
            }
        }
        return ContentServer.slice(groups, offset, size);
    }

    private static JsonObject stickerPage(JsonArray groups, int pageNum) {
        JsonObject o = new JsonObject();
        o.add("stickers", groups);
        o.addProperty("pageNum", pageNum);
        return o;
    }

    private static JsonObject paged(String name, JsonArray all, ContentServer.Request r) {
        int offset = r.intParam("offset", 0);
        int size = r.intParam("fetch_size", r.intParam("pageSize", 20));
        JsonArray part = ContentServer.slice(all, offset, size);
        JsonObject o = new JsonObject();
        o.add(name, part);
        o.addProperty("offset", offset + part.size());
        return o;
    }

    private static JsonObject file(ContentServer s, String name) throws IOException {
        byte[] bytes = s.bytes(name);
        if (bytes == null) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", s.baseUrl())
                .replace("{sbase}", s.secureBaseUrl());
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject find(ContentServer s, String type, String key) throws IOException {
        for (String dir : new String[]{"/category/", "/page/"}) {
            for (String name : s.list(type + dir)) {
                JsonObject f = file(s, type + dir + name);
                JsonArray lists = new JsonArray();
                if (f.has("items")) {
                    lists.add(f.get("items"));
                }
                if (f.has("sections")) {
                    for (JsonElement section : f.getAsJsonArray("sections")) {
                        if (section.getAsJsonObject().has("items")) {
                            lists.add(section.getAsJsonObject().get("items"));
                        }
                    }
                }
                for (JsonElement list : lists) {
                    for (JsonElement item : list.getAsJsonArray()) {
                        if (key.equals(item.getAsJsonObject().get("key").getAsString())) {
                            return item.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }
}
