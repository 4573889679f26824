/*
 * GDPR consent setting, registered as GDPR_CONSENT with a caller-given timeout and sent to the
 * /opengdpr path.
 */
package app.analytics2;

public class GdprConsentSetting extends GdprSetting {
    private final static SingularLogger LOGGER = SingularLogger.create(GdprConsentSetting.class.getSimpleName());

    GdprConsentSetting(long timeoutMillis) {
        super("GDPR_CONSENT", timeoutMillis);
    }

    @Override
    public GdprEndpoint.ResponseChecker getResponseChecker() {
        return new ConsentChecker();
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    public class ConsentChecker implements GdprEndpoint.ResponseChecker {
        @Override
        public boolean check(HttpRequest request, int responseCode, String response) {
            // Success depends on the status code alone, so any code other than 200 counts as
            // failure and the request and body are not looked at.
            return responseCode==200;
        }
    }
}
