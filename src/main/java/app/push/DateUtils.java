/*
 * Converts a "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds in the default time zone, and
 * returns 0 for null, empty or unparseable input.
 */
package app.push;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {
    public static long parseToMillis(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (dateTime != null && !dateTime.isEmpty()) {
            try {
                return sdf.parse(dateTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
