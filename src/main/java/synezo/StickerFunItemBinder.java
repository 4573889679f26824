/*
 * Loads an online sticker into a ratio image view with Glide, using a theme-tinted placeholder
 * while loading and on error. It posts a started event before the load, and a ready or failed
 * event from the listener. Each event is keyed by the item's category position and sticker id.
 * unBind cancels the request while the context can still be used.
 */
package synezo;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.widget.RatioImageView;

import org.greenrobot.eventbus.EventBus;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.process.BitmapUtils;
import app.process.DeviceUtils;
import app.stats.track.LoadTimeTracker;
import app.theme.ThemeManager;
import keyboard.event.KeyEventHolder;

/**
 * Loads an online sticker image and posts its load state (1 started, 2 ready, 3 failed).
 */
public class StickerFunItemBinder extends FunItemBinder {


    /**
     * Kept from the last bind so unBind can clear its request.
     */
    private RatioImageView imageView;
    /**
     * Built on the first bind with that moment's theme color and reused afterwards.
     */
    private Drawable placeholder;


    @Override
    protected void bindItem(FunItemModel o) {
        imageView = (RatioImageView) aQuery.id(com.applovin.mediation.adapters.google.R.id.image_view).getView();
        if (imageView == null) {
            return;
        }
        imageView.setRatio(1.2f);
        int color = ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0);
        if (placeholder == null) {
            placeholder = BitmapUtils.getTintedDrawable(aQuery.getContext(), R.drawable.keyboard_sticker_default, color);
        }
        // Status 1 is posted before Glide starts, so for this bind it always comes before the
        // ready or failed event. dataItem must be an OnlineStickerObject, or the cast throws.
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                new LoadTimeTracker.LoadEvent(o.categoryModel.getPosition(), ((OnlineStickerObject)o.dataItem).id, 1)));
        // The item's string is the load source handed to Glide.
        Glide.with(aQuery.getContext()).load(o.dataItem.getString())
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                                new LoadTimeTracker.LoadEvent(o.categoryModel.getPosition(),((OnlineStickerObject)o.dataItem).id, 3)));
                        // Returning false lets Glide still show the error placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_GIF_LOAD_UPDATE,
                                new LoadTimeTracker.LoadEvent(o.categoryModel.getPosition(),((OnlineStickerObject)o.dataItem).id, 2)));
                        // Returning false lets Glide set the drawable into imageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    protected void unBind() {
        if (aQuery != null) {
            // Skipped for an invalid context, because Glide.with throws for a destroyed Activity.
            if (DeviceUtils.isContextValid(aQuery.getContext())) {
                Glide.with(aQuery.getContext()).clear(imageView);
            }
        }
    }
}
