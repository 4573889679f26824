/*
 * Contract for a GDPR request target, giving its path, a way to run a request, and a way to judge
 * the reply.
 */
package app.analytics2;

import java.io.IOException;

public interface GdprEndpoint {
    ResponseChecker getResponseChecker();

    boolean execute(HttpRequest request) throws IOException;

    String getPath();

    interface ResponseChecker {
        boolean check(HttpRequest request, int responseCode, String response);
    }
}
