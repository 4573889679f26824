package app.process;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Decoding, tinting and colour helpers for bitmaps and drawables.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The colour with its alpha channel replaced by alpha (0 to 255). */
    public static int applyAlpha(int alpha, int color) {
        return ((alpha & 0xff) << 24) | (color & 0x00ffffff);
    }

    public static int withAlpha(int alpha, int color) {
        return applyAlpha(alpha, color);
    }

    /** Decodes a file; null when it is missing or not an image. */
    /** Writes bitmap to file in the format given; the file, or null when there is no bitmap or the write fails. */
    public static java.io.File saveBitmap(Bitmap bitmap, java.io.File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) return null;
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(format, quality, out) ? file : null;
        } catch (java.io.IOException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Null stays null. */
    public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(resources, bitmap);
    }

    /** Draws the drawable into a new bitmap of its intrinsic size (1x1 when it has none); null for null. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Decodes a resource; null when it is not a bitmap or decoding fails. */
    public static Bitmap decodeResource(Resources resources, int resId) {
        try {
            return BitmapFactory.decodeResource(resources, resId);
        } catch (OutOfMemoryError | RuntimeException e) {
            return null;
        }
    }

    /** A mutated copy of the drawable tinted with color, or null when the resource is missing. */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The resource decoded and drawn through a colour filter of color; null when decoding fails. */
    public static Bitmap tintBitmap(Resources resources, int resId, int color) {
        Bitmap source = decodeResource(resources, resId);
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** True while the system shows its dark theme. */
    public static boolean isDarkMode(android.content.Context context) {
        return (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The image type by the file's first bytes: 1 JPEG, 2 GIF, 3 PNG, 5 MP4, 6 WebP, 0 anything
     * else or unreadable.
     */
    public static int getImageType(java.io.File file) {
        byte[] head = new byte[12];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            if (in.read(head) < head.length) return 0;
        } catch (java.io.IOException e) {
            return 0;
        }
        String ascii = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1);
        if ((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) return 1;
        if (ascii.startsWith("GIF8")) return 2;
        if ((head[0] & 0xff) == 0x89 && ascii.startsWith("PNG", 1)) return 3;
        if (ascii.startsWith("ftyp", 4)) return 5;
        if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) return 6;
        return 0;
    }

    /** Draws the image at srcPath over a plain color and writes it as PNG to dstPath. */
    public static void saveWithBackground(String srcPath, String dstPath, int color) throws java.io.IOException {
        Bitmap src = BitmapFactory.decodeFile(srcPath);
        if (src == null) throw new java.io.IOException("not an image: " + srcPath);
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(src, 0, 0, null);
        if (saveBitmap(out, new java.io.File(dstPath), Bitmap.CompressFormat.PNG, 100) == null) {
            throw new java.io.IOException("cannot write " + dstPath);
        }
    }
}
