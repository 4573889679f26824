/*
 * Tracks four one-time UI flags, clicked and guided for both the heart and the collection entry,
 * in static fields backed by prefs. Each isX method checks its field first and reads prefs only
 * while the field is false, so a true value is cached and never read again, but a false one is
 * re-read on every call. Each markX method sets its field and writes true to prefs. No code here
 * clears a flag.
 */
package drametec;

import app.process.PrefsUtils;
import com.bralerix.application.AppContext;

public class ThemeLikeStatus {

    private static boolean heartClicked;
    private static boolean heartGuided;
    private static boolean collectionClicked;
    private static boolean collectionGuided;

    public static boolean isCollectionClicked() {
        if (collectionClicked) {
            return true;
        }
        collectionClicked = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "my_collections_entry_clicked", false);
        return collectionClicked;
    }

    public static boolean isCollectionGuided() {
        if (collectionGuided) {
            return true;
        }
        collectionGuided = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "my_collections_entry_guided", false);
        return collectionGuided;
    }

    public static boolean isHeartClicked() {
        if (heartClicked) {
            return true;
        }
        heartClicked = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "theme_like_heart_clicked", false);
        return heartClicked;
    }

    public static boolean isHeartGuided() {
        if (heartGuided) {
            return true;
        }
        heartGuided = PrefsUtils.getBoolean(AppContext.getInstance().getContext(), "theme_like_heart_guided", false);
        return heartGuided;
    }

    /**
     * Returns early once the field is true, so each flag is written to prefs at most once per
     * process.
     */
    public static void markCollectionClicked() {
        if (collectionClicked) {
            return;
        }
        collectionClicked = true;
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "my_collections_entry_clicked", true);
    }

    public static void markCollectionGuided() {
        if (collectionGuided) {
            return;
        }
        collectionGuided = true;
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "my_collections_entry_guided", true);
    }

    public static void markHeartClicked() {
        if (heartClicked) {
            return;
        }
        heartClicked = true;
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "theme_like_heart_clicked", true);
    }

    public static void markHeartGuided() {
        if (heartGuided) {
            return;
        }
        heartGuided = true;
        PrefsUtils.putBoolean(AppContext.getInstance().getContext(), "theme_like_heart_guided", true);
    }
}
