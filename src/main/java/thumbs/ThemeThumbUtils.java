package thumbs;

import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;

import java.util.List;

/** Helpers for a section's theme thumbs as the store lays them out, two per row. */
public final class ThemeThumbUtils {

    private ThemeThumbUtils() {
    }

    /** Marks the thumbs at even places of the section as the left cell of their row. */
    public static void prepareList(List<ThemeThumb> thumbs) {
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.get(i).setImageToLeft(i % 2 == 0);
        }
    }
}
