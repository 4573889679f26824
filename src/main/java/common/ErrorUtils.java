package common;

/** Values the error and install reports carry. */
public final class ErrorUtils {

    /** The advertising id, once fetched. */
    public static String advertisingId;

    private ErrorUtils() {
    }
}
