// Part of the content-server stand-in (see ContentServer): the endpoints it answers.
package contentserver;

import com.google.gson.JsonObject;

final class Routes {
    private Routes() {
    }

    static void install(ContentServer s) {
        ContentRoutes.install(s);
        // Server time (worldtimeapi's answer shape), from this machine's clock.
        s.route(".*/api/timezone/.*", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("unixtime", System.currentTimeMillis() / 1000);
            return ContentServer.Response.json(o);
        });
    }
}
