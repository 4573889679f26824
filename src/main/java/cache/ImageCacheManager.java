package cache;

import android.view.View;

import com.bralerix.widget.CacheCleanResult;
import com.google.android.material.snackbar.Snackbar;

/** Shows the result of a keyboard cache clean over a screen until it is hidden. */
public final class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void showResult(View root, CacheCleanResult result) {
        Snackbar bar = Snackbar.make(root, result.getMessage(), Snackbar.LENGTH_INDEFINITE);
        result.attach(bar);
        bar.show();
    }

    public void hideResult(CacheCleanResult result) {
        result.dismiss();
    }
}
