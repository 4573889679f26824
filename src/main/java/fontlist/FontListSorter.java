package fontlist;

import android.text.TextUtils;

import com.bralerix.font.FontInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of the online font list: fonts already on the device (with a local path) first, the
 * others after them, each group in the server's order. A promotion item at the head stays there.
 */
public final class FontListSorter {

    private FontListSorter() {
    }

    public static List<FontInfo> sort(List<FontInfo> fonts, boolean headIsPromotion) {
        List<FontInfo> sorted = new ArrayList<>(fonts.size());
        int start = headIsPromotion && !fonts.isEmpty() ? 1 : 0;
        if (start == 1) {
            sorted.add(fonts.get(0));
        }
        List<FontInfo> online = new ArrayList<>();
        for (int i = start; i < fonts.size(); i++) {
            FontInfo info = fonts.get(i);
            if (!TextUtils.isEmpty(info.path)) {
                sorted.add(info);
            } else {
                online.add(info);
            }
        }
        sorted.addAll(online);
        return sorted;
    }
}
