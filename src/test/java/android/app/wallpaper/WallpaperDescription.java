// Stand-in (tests only): Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which
// the SDK 35 android-all lacks, so WallpaperManager can't load without it. Only the member the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
