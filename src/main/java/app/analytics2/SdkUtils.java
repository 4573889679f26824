package app.analytics2;

public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
