// Stand-in for the antrace library (a JNI port of potrace), which no registry serves. It takes the
// calls of the real one (grayScale, threshold, traceImage, saveSVG) but traces plainly in Java:
// each run of dark pixels in a row becomes a small rectangle of the glyph path, in font units
// (y up). The written file holds a frame path ending in "-400z", then the glyph path data.
package com.jiangpeng.android.antrace;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.FileWriter;
import java.io.IOException;

public class Utils {
    private static final int UNIT = 10;
    private static String traced = "";

    public static void threshold(Bitmap src, int t, Bitmap dst) {
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int c = src.getPixel(x, y);
                int g = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                boolean dark = Color.alpha(c) > 0 && g < t;
                dst.setPixel(x, y, dark ? Color.BLACK : Color.WHITE);
            }
        }
    }

    public static void grayScale(Bitmap src, Bitmap dst) {
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int c = src.getPixel(x, y);
                int g = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                dst.setPixel(x, y, Color.argb(Color.alpha(c), g, g, g));
            }
        }
    }

    public static boolean traceImage(Bitmap bitmap) {
        StringBuilder sb = new StringBuilder();
        int h = bitmap.getHeight();
        for (int y = 0; y < h; y++) {
            int x = 0;
            while (x < bitmap.getWidth()) {
                if (bitmap.getPixel(x, y) != Color.BLACK) { x++; continue; }
                int start = x;
                while (x < bitmap.getWidth() && bitmap.getPixel(x, y) == Color.BLACK) x++;
                int fy = (h - y) * UNIT - 160;
                sb.append('M').append(start * UNIT).append(' ').append(fy)
                        .append('h').append((x - start) * UNIT).append('v').append(-UNIT)
                        .append('h').append(-(x - start) * UNIT).append("z ");
            }
        }
        traced = sb.toString().trim();
        return true;
    }

    public static void saveSVG(String path, int w, int h) throws IOException {
        try (FileWriter writer = new FileWriter(path)) {
            writer.write("M0 0h" + (w * UNIT) + "v-400z\n" + traced + "\n");
        }
    }
}
