package util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

public class Compressor {

    public static byte[] compress(byte[] bytes) {
        if (bytes == null)
            return null;
        byte[] result = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(outputStream);
        try {
            deflater.write(bytes);
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(deflater);
        }
        try {
            result = outputStream.toByteArray();
        } catch (Exception e) {
            result = null;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
        return result;
    }
}
