/*
 * Counts direct theme downloads per day in one preference string of the form date, underscore,
 * count. The count starts again at 1 when the date changes.
 */
package keyboard.extras;

import android.text.TextUtils;

import app.process.DateUtils;
import app.process.PrefsUtils;

import com.bralerix.application.AppContext;

public class ThemeDownloadCounter {

    private static int getTodayDownloadCount() {
        final String dateCount = PrefsUtils.getStringOrDefault(AppContext.getInstance().getContext(),
                "theme_download_directly_count", "");
        if (TextUtils.isEmpty(dateCount)) {
            return 0;
        }
        int todayDownloadCount = 0;
        // Only a value beginning with today's date counts, and anything older reads as 0. Example:
        // today's date followed by "_3" gives 3, and the next increment stores "_4".
        if (dateCount.startsWith(DateUtils.getCurrentDate())) {
            final String[] split = dateCount.split("_");
            if (split.length == 0) {
                return 0;
            }
            try {
                // The count is the text after the last underscore, and unparsable text counts as
                // 0.
                todayDownloadCount = Integer.parseInt(split[split.length - 1]);
            } catch (Exception e) {
                return 0;
            }
        }
        return todayDownloadCount;
    }

    public static void incrementDownloadCount() {
        final int todayDownloadCount = getTodayDownloadCount();
        PrefsUtils.putString(AppContext.getInstance().getContext(),
                "theme_download_directly_count", DateUtils.getCurrentDate() + "_" + (todayDownloadCount + 1));
    }
}
