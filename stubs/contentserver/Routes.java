// Part of the content-server stand-in (see ContentServer): the endpoints it answers.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;

final class Routes {
    private Routes() {
    }

    static void install(ContentServer s) {
        ContentRoutes.install(s);
        GifRoutes.install(s);
        // Pulled notifications (AppApi.pullNotifications): the messages of stubs/data/push/pull.json for the
        // date asked for, valid from its start to its end, titled in lang (English when it has none),
        // with pubIds made from the date; debugOnly ones only when is_debug is true. No app_key, no answer.
        s.route(".*/notification_messages/pull", r -> {
            LocalDate date;
            try {
                date = LocalDate.parse(r.query.getOrDefault("date", ""));
            } catch (RuntimeException e) {
                return new ContentServer.Response(400, "text/plain", "bad date".getBytes());
            }
            if (r.query.getOrDefault("app_key", "").isEmpty()) {
                return new ContentServer.Response(400, "text/plain", "no app_key".getBytes());
            }
            String lang = r.query.getOrDefault("lang", "en");
            boolean debug = Boolean.parseBoolean(r.query.get("is_debug"));
            JsonArray data = new JsonArray();
            JsonArray all = s.data("push/pull.json").getAsJsonArray();
            for (int i = 0; i < all.size(); i++) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (t.get("debugOnly").getAsBoolean() && !debug) {
                    continue;
                }
                JsonObject target = new JsonObject();
                target.add("targetType", t.get("targetType"));
                target.add("targetValue", t.get("targetValue"));
                JsonObject notification = new JsonObject();
                notification.add("title", inLang(t.getAsJsonObject("title"), lang));
                notification.add("subTitle", inLang(t.getAsJsonObject("subTitle"), lang));
                notification.add("targetInfo", target);
                JsonObject content = new JsonObject();
                content.add("notification", notification);
                JsonObject m = new JsonObject();
                m.addProperty("pubId", Integer.parseInt(date.toString().replace("-", "")) * 10 + i);
                m.add("msgType", t.get("msgType"));
                m.add("trigCondition", t.get("trigCondition"));
                m.addProperty("isPull", 1);
                m.addProperty("startTime", date + " 00:00:00");
                m.addProperty("endTime", date + " 23:59:59");
                m.add("content", content);
                data.add(m);
            }
            return ContentServer.Response.json(ContentServer.result(data));
        });
        // The config server of Firebase Remote Config (the stand-in's fetchAndActivate): the entries of
        // stubs/data/config/remote_config.json as strings (a JSON value as its text), with {base} and
        // {sbase} as in the content files.
        s.route(".*/namespaces/firebase:fetch", r -> {
            JsonObject entries = new JsonObject();
            String text = new String(s.bytes("config/remote_config.json"), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("{base}", s.baseUrl()).replace("{sbase}", s.secureBaseUrl());
            com.google.gson.JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> entries.addProperty(
                    e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            JsonObject o = new JsonObject();
            o.add("entries", entries);
            o.addProperty("state", "UPDATE");
            return ContentServer.Response.json(o);
        });
        // Server time (worldtimeapi's answer shape), from this machine's clock.
        s.route(".*/api/timezone/.*", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("unixtime", System.currentTimeMillis() / 1000);
            return ContentServer.Response.json(o);
        });
        // FCM token upload (UserApi.uploadFcmToken): a form POST whose token field is not empty.
        s.route(".*/utils/fcm-token", r -> {
            if (!"POST".equals(r.method) || !r.body.matches("(^|.*&)token=[^&]+.*")) {
                return new ContentServer.Response(400, "text/plain", "no token".getBytes());
            }
            return ContentServer.Response.json(ContentServer.result(com.google.gson.JsonNull.INSTANCE));
        });
        // Widget weather: a forecast computed from the lat/lon asked for and today's date.
        s.route(".*/weather/search", r -> {
            double lat = Double.parseDouble(r.query.get("lat"));
            double lon = Double.parseDouble(r.query.get("lon"));
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                return new ContentServer.Response(400, "text/plain", "bad coordinates".getBytes());
            }
            return ContentServer.Response.json(ContentServer.result(weather(lat, lon, LocalDate.now(ZoneOffset.UTC))));
        });
        // A language's main dictionary (AppApi.getDictDownload): where stubs/data/dicts/<toDownLocale>_0_0.dict
        // (locale, type, version: the name DictionaryFacade looks for) is served; a locale with no file:
        // errorCode 404. The file itself under /dicts/.
        s.route(".*/dicts/download", r -> {
            String locale = r.query.getOrDefault("toDownLocale", "");
            if (!locale.matches("\\w+") || s.bytes("dicts/" + locale + "_0_0.dict") == null) {
                JsonObject o = ContentServer.result(com.google.gson.JsonNull.INSTANCE);
                o.addProperty("errorCode", 404);
                return ContentServer.Response.json(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", s.baseUrl() + "dicts/" + locale + "_0_0.dict");
            return ContentServer.Response.json(ContentServer.result(data));
        });
        s.route("/dicts/(\\w+)\\.dict", r -> {
            byte[] dict = s.bytes("dicts/" + r.match.group(1) + ".dict");
            return dict == null ? ContentServer.Response.notFound() : new ContentServer.Response(200, "application/octet-stream", dict);
        });
    }

    private static final int[] ICONS = {1, 7, 11, 15, 18, 22};
    private static final String[] PHRASES = {"Sunny", "Cloudy", "Fog", "Thunderstorms", "Rain", "Snow"};

    /** Temperature falls with latitude and moves with the day; the condition turns with both. */
    static JsonObject weather(double lat, double lon, LocalDate date) {
        long day0 = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        int seed = (int) (Math.abs(Math.round(lat * 10)) + Math.abs(Math.round(lon * 10)));
        JsonArray days = new JsonArray();
        for (int i = 0; i < 5; i++) {
            int low = (int) Math.round(24 - Math.abs(lat) * 0.4) + (date.getDayOfYear() + i + seed) % 5;
            int c = (seed + date.getDayOfYear() + i) % ICONS.length;
            JsonObject d = new JsonObject();
            d.addProperty("epochDate", day0 + i * 86400L);
            JsonObject t = new JsonObject();
            t.add("minimum", temperature(low));
            t.add("maximum", temperature(low + 8));
            d.add("temperature", t);
            JsonObject part = new JsonObject();
            part.addProperty("weatherIcon", ICONS[c]);
            part.addProperty("iconPhrase", PHRASES[c]);
            d.add("day", part);
            days.add(d);
        }
        JsonArray hours = new JsonArray();
        long hour0 = System.currentTimeMillis() / 3600000L * 3600L;
        for (int i = 0; i < 5; i++) {
            JsonObject h = new JsonObject();
            h.addProperty("epochDateTime", hour0 + i * 3600L);
            h.addProperty("weatherIcon", ICONS[(seed + i) % ICONS.length]);
            h.add("temperature", temperature((int) Math.round(28 - Math.abs(lat) * 0.4) + i % 3));
            hours.add(h);
        }
        String place = String.format(java.util.Locale.ROOT, "%.1f,%.1f", lat, lon);
        JsonObject params = new JsonObject();
        params.addProperty("countryName", place);
        params.addProperty("locationKey", place);
        JsonObject o = new JsonObject();
        o.addProperty("countryName", place);
        o.add("params", params);
        o.add("day", days);
        o.add("hour", hours);
        return o;
    }

    private static com.google.gson.JsonElement inLang(JsonObject texts, String lang) {
        return texts.has(lang) ? texts.get(lang) : texts.get("en");
    }

    private static JsonObject temperature(int value) {
        JsonObject t = new JsonObject();
        t.addProperty("value", value);
        t.addProperty("unit", "C");
        return t;
    }
}
