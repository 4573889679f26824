package app.process;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers. The (Context, name) forms work on plain files in the app's private files dir.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isExist(File file) {
        return exists(file);
    }

    public static boolean isExist(String path) {
        return path != null && exists(new File(path));
    }

    /** Deletes a file or a directory with its content. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(Context context, String name) {
        return context.deleteFile(name);
    }

    public static String readString(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readStream(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeString(Context context, String name, String text) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** A stored file's text as type: a String as it is, other types parsed from JSON; null when missing or unreadable. */
    public static Object readObject(Context context, String name, Class<?> type) {
        String text = readString(context, name);
        if (text == null || type == String.class) {
            return text;
        }
        try {
            return util.GsonHolder.gson().fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The folder wallpaper images of custom themes are kept in. */
    public static File getWallpaperDir(Context context) {
        File dir = new File(context.getFilesDir(), "_wallpapers_");
        dir.mkdirs();
        return dir;
    }

    /** The folder downloaded notification images are kept in. */
    public static File getImageDir(Context context) {
        return new File(context.getFilesDir(), "images");
    }

    /** The folder shared big emoji files are kept in; null without a context. */
    public static String getBigEmojiDir(Context context) {
        return context == null ? null : new File(context.getFilesDir(), "calvelio").getAbsolutePath();
    }

    /** The folder images are prepared in before a share (under the shared gif folder). */
    public static String getShareDir(Context context) {
        return new File(context.getFilesDir(), "gif/share").getAbsolutePath();
    }

    /** A file that exists and is not empty. */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Writes the stream into file (appending when append) and closes the stream; false on failure. */
    public static boolean writeStream(File file, InputStream in, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                ensureDir(parent);
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean ensureDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Like copyFile(src, dest); without overwrite an existing dest is kept and counts as copied. */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        if (!overwrite && dest != null && dest.exists()) {
            return true;
        }
        return copyFile(src, dest);
    }

    public static boolean write(Context context, String name, String text) {
        return writeString(context, name, text);
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Copies src to dest, creating dest's folder; false when src is missing or the copy fails. */
    public static boolean copyFile(File src, File dest) {
        if (src == null || !src.isFile() || dest == null) {
            return false;
        }
        try {
            return writeStream(dest, new FileInputStream(src), false);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies an asset to outPath, creating its folder; throws when the asset is missing. */
    public static void copyAsset(Context context, String assetPath, String outPath) throws IOException {
        File dest = new File(outPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(dest)) {
            out.write(readStream(in));
        }
    }

    /** Saves the bitmap as a new JPEG under files/diy and returns the file. */
    public static File saveBitmapToFile(Context context, android.graphics.Bitmap bitmap) throws IOException {
        File dir = new File(context.getFilesDir(), "diy");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The folder name under the app's files dir, created when missing. */
    public static File getAppDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The text of an asset of the app; null when there is none. */
    public static String readAsset(Context context, String name) {
        try {
            return readText(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    /** The stream's text as UTF-8, closing it; null when it can't be read. */
    public static String readText(InputStream in) {
        try {
            return new String(readStream(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
