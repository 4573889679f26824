/*
 * Loads a GIF cell through Glide and reports its progress on the EventBus. bindData shows the
 * spinner and the source label, picks the best available URL, posts the started event and then
 * starts an animated load. The load's listener posts ready or failed and hides the spinner; on
 * success it also logs the file size and calls onGifLoaded.
 */
package synezo;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;
import com.bralerix.model.keyboard.gif.Gif;

import org.greenrobot.eventbus.EventBus;

import app.talriza.GifProvider;
import app.stats.track.LoadTimeTracker;
import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import log.rnn.RnnTraceLogger;
import com.bralerix.event.app.EventLogger;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Loads a GIF of the GIF tab and posts its load state (1 started, 2 ready, 3 failed).
 */
public class GifFunItemBinder extends FunCardBinder<Gif> {


    /**
     * Empty hook run after a GIF finishes loading, given the item's Giphy media, which may be
     * null; subclasses may override it.
     */
    protected void onGifLoaded(Media gifResource) {
    }

    @Override
    protected void bindData(Gif gif) {
        spinner.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(gif.source)) {
            // Only items with a non-empty source log a show event and set the source label.
            AnalyticsReporter.getInstance().logEvent(RnnTraceLogger.EventKeyBuilder.buildKey("kb_gif_show", gif.source, "gif_tab"), 2);
            // The source background is hidden when the API mode is TENOR or GIPHY, and shown for
            // any other mode.
            sourceBg.setVisibility(GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.TENOR
                    || GifProvider.getInstance().getApiMode() == GifProvider.ApiMode.GIPHY
                    ? View.GONE : View.VISIBLE);
            sourceText.setText(gif.source);
        }
        String url = null;
        int fileSize = 0;
        // The URL is taken from tinyGif, then gif, then preview. fileSize is read from each of the
        // first two objects that exists and stays 0 when neither does, so a preview-only item logs
        // no size.
        if (gif.tinyGif != null) {
            url = gif.tinyGif.url;
            fileSize = gif.tinyGif.fileSize;
        }
        if (TextUtils.isEmpty(url)) {
            if (gif.gif != null) {
                url = gif.gif.url;
                fileSize = gif.gif.fileSize;
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = gif.preview;
        }

        // Status 1 marks the load start, keyed by the category position and the id parsed as an
        // Integer.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                new LoadTimeTracker.LoadEvent(getCategoryPosition(), Integer.valueOf(gif.id), 1)));

        Media media = gif.getGiphyMedia();
        // A Giphy item needs both media and a non-empty tid. Such items skip Glide's disk cache,
        // and all other items cache the downloaded source data.
        boolean isGiphyGif = gif.getGiphyMedia() != null && !TextUtils.isEmpty(media.getTid());

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.transparent)
                .error(R.color.item_default_background);

        // Copied to an effectively final local so the anonymous listener can read it.
        final int finalFileSize = fileSize;
        Glide.with(imageView.getContext())
                .asGif()
                .load(url)
                .apply(options.diskCacheStrategy(
                        isGiphyGif ? DiskCacheStrategy.NONE : DiskCacheStrategy.DATA).centerCrop())
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean isFirstResource) {
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                                new LoadTimeTracker.LoadEvent(getCategoryPosition(), Integer.valueOf(gif.id), 3)));
                        spinner.setVisibility(View.GONE);
                        // Returning false lets Glide still apply the error drawable to the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object o, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                                new LoadTimeTracker.LoadEvent(getCategoryPosition(), Integer.valueOf(gif.id), 2)));
                        spinner.setVisibility(View.GONE);
                        if (finalFileSize > 0) {
                            EventLogger.logKeyValueEvent(imageView.getContext(), "keyboard_gif", "gif_load", "item", "size",
                                    String.valueOf(finalFileSize));
                        }
                        onGifLoaded(gif.getGiphyMedia());
                        // Returning false lets Glide put the GIF into imageView as usual.
                        return false;
                    }
                })
                .into(imageView);
    }


}
