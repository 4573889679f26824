/*
 * Builds the list of fonts the user can pick from, away from the main thread. The list starts with
 * a default entry, then one entry per bundled asset font, then one per font the font SDK reports
 * as downloaded. onPreExecute announces the start on the UI thread. doInBackground builds the list
 * and reports the index of the currently selected font, and onPostExecute hands the finished list
 * to the same callback.
 */
package app.font;

import android.os.AsyncTask;

import com.bralerix.application.AppContext;
import com.bralerix.font.FontInfo;
import com.bralerix.modularization.Font;
import com.xinmei365.fontsdk.FontCenter;

import java.util.ArrayList;
import java.util.List;

public class FontLoadTask extends AsyncTask<Void, Void, List<FontInfo>> {

    private Font.ScanCallback callback;

    private String fontName;
    private String fontPath;

    public FontLoadTask(Font.ScanCallback callback, String fontName, String fontPath) {
        synchronized (this) {
            this.callback = callback;
            this.fontName = fontName;
            this.fontPath = fontPath;
        }
    }

    @Override
    protected List<FontInfo> doInBackground(Void... voids) {
        List<FontInfo> fonts = new ArrayList<>();
        // The default entry goes first with a null path, so it always sits at index 0 and can
        // never match a non-null fontPath.
        fonts.add(new FontInfo("Default", null, null, null, false, 1));
        for (String font : com.bralerix.font.Font.FONTS) {
            // Bundled fonts are addressed by asset path, so a font named X is expected at
            // fonts/X.ttf.
            fonts.add(new FontInfo(font, "fonts/" + font + ".ttf", null, null, true, 1));
        }
        List<com.xinmei365.fontsdk.bean.Font> downloadedFonts = FontCenter.getInstance().getDownloadedFonts();
        if (null != downloadedFonts && downloadedFonts.size() != 0) {
            String packageName = AppContext.getInstance().getContext().getPackageName();
            for (com.xinmei365.fontsdk.bean.Font df : downloadedFonts) {
                FontInfo info = new FontInfo(df.getFontName(), df.getEnLocalPath(),
                        "hiFont", packageName, false, 3);
                info.font = df;
                fonts.add(info);
            }
        }
        int size = fonts.size();
        // Stays -1 when no entry matches both name and path. Because the loop never breaks, the
        // last match wins if two entries share a name and path.
        int index = -1;
        for (int i = 0; i < size; i++) {
            FontInfo font = fonts.get(i);
            if (fontName != null && fontPath != null && fontName.equals(font.name)
                    && fontPath.equals(font.path)) {
                index = i;
            }
        }
        // Called on the background thread, before onScanFinish is delivered on the UI thread.
        callback.onUpdateIndex(index);
        return fonts;
    }

    @Override
    protected void onPostExecute(List<FontInfo> s) {
        callback.onScanFinish(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onScanStart();
    }
}
