package app.process;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns any text (a URL, a path) into a stable file-system safe name: the lower-case hex MD5 of
 * its UTF-8 bytes, 32 characters long. A null text gives "".
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toFileName(String text) {
        return getMD5(text);
    }

    public static String getHashName(String text) {
        return getMD5(text);
    }

    public static String hashName(String text) {
        return getMD5(text);
    }

    public static String digest(String text) {
        return getMD5(text);
    }

    public static String hash(String text) {
        return getMD5(text);
    }
}
