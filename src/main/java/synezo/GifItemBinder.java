/*
 * Loads a GIF card's media into the shared image view with Glide, choosing the source URL by
 * preference, and logs the chosen file size once a load succeeds.
 */
package synezo;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.event.app.EventLogger;
import com.bralerix.model.keyboard.LocalGif;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class GifItemBinder extends FunCardBinder<LocalGif> {
    @Override
    protected void bindData(LocalGif item) {
        // The URL falls back from gif to mp4 to the preview, and size follows whichever URL set
        // it. For example, a null gifUrl with mp4Url set and mp4Size 2048 loads the mp4 and logs
        // 2048.
        String url = null;
        int size = 0;

        // 优先使用gif,为空时使用mp4
        if (item.gifUrl != null) {
            url = item.gifUrl;
            size = item.gifSize;
        }
        // TextUtils.isEmpty counts both null and "" as empty, so an empty gif URL also falls
        // through to the mp4 check.
        if (TextUtils.isEmpty(url) && item.mp4Url != null) {
            url = item.mp4Url;
            size = item.mp4Size;
        }

        if (TextUtils.isEmpty(url))
            url = item.preViewUrl;

        // Copied into a final local so the anonymous listener can read it.
        final int finalSize = size;

        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                     Object model,
                                     Target<Drawable> target,
                                     boolean isFirstResource) {

                        // Returning false lets Glide go on and show the error colour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                     Object model,
                                     Target<Drawable> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {

                        // Logs on each successful load with a positive size, including loads
                        // served from cache.
                        if (finalSize > 0)
                            EventLogger.logEventWithExtra(imageView.getContext(),
                                    "keyboard_gif",
                                    "gif_load",
                                    "item",
                                    "size",
                                    String.valueOf(finalSize));

                        // Returning false lets Glide set the drawable on the image view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }
}
