package util;

import app.process.FileUtils;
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
            FileUtils.closeQuietly(deflater);
        }
        try {
            result = outputStream.toByteArray();
        } catch (Exception e) {
            result = null;
        } finally {
            FileUtils.closeQuietly(outputStream);
        }
        return result;
    }
}
