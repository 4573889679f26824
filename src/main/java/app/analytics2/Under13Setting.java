/*
 * GDPR under-13 setting, registered as GDPR_UNDER_13 with a caller-given timeout and sent to the
 * same /opengdpr path as the consent setting.
 */
package app.analytics2;

public class Under13Setting extends GdprSetting {
    private final static SingularLogger LOGGER = SingularLogger.create(Under13Setting.class.getSimpleName());

    Under13Setting(long timeoutMillis) {
        super("GDPR_UNDER_13", timeoutMillis);
    }

    @Override
    public GdprEndpoint.ResponseChecker getResponseChecker() {
        return new Under13Checker();
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    public class Under13Checker implements GdprEndpoint.ResponseChecker {
        @Override
        public boolean check(HttpRequest request, int responseCode, String response) {
            // Only an HTTP 200 status counts as success; neither the request nor the body is
            // inspected.
            return responseCode==200;
        }
    }
}
