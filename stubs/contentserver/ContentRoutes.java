// Part of the content-server stand-in (see ContentServer): the content endpoints of api2.ThemeApi,
// answered from stubs/data/<type>/page/<dataSet>.json ({"sections":[...]}) and
// stubs/data/<type>/category/<key>.json ({"title":..., "items":[...]}); "{base}" in a file becomes
// the server's own address, so image URLs point at /img/<name>.png here.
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
        // A page of sections; an unknown page has no sections.
        s.route("/v1/api/(\\w+)/page/(\\w+)", r -> {
            JsonObject page = file(s, r.match.group(1) + "/page/" + r.match.group(2) + ".json");
            JsonArray all = page == null ? new JsonArray() : page.getAsJsonArray("sections");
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
        s.route("/img/(\\w+)\\.png", r -> {
            byte[] png = s.bytes("img/" + r.match.group(1) + ".png");
            return png == null ? null : new ContentServer.Response(200, "image/png", png);
        });
        // A theme package (zip) from stubs/data/<type>/zip; unknown: not found.
        s.route("/(\\w+)/zip/(\\w+)\\.zip", r -> {
            byte[] zip = s.bytes(r.match.group(1) + "/zip/" + r.match.group(2) + ".zip");
            return zip == null ? null : new ContentServer.Response(200, "application/zip", zip);
        });
    }

    /** {name: the part asked for, offset: where the next page starts}. */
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
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", s.baseUrl());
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
