/*
 * Drives the toolbar sticker entry. bindEntry stores the entry model, attaches the click handler
 * and subscribes to EventBus. Each KEYBOARD_WINDOW_SHOW event calls loadStickerIcon, which may use
 * Glide to load a remotely configured icon into a mask ImageView over the entry. A click opens the
 * emoji board with red_dot and source extras; when the sticker_icon_time config is "1" it also
 * saves the current icon URL as ignored and removes the mask, so that URL is not loaded again.
 * lastIconUrl is shared by loading and clicking.
 */
package entry.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.ErrorLogger;
import app.process.PrefsUtils;
import app.theme.ThemeManager;
import app.effect.BannerEventSender;
import board.BoardModule;
import keyboard.event.KeyEventHolder;
import keyboard.extras.FlashPopManager;
import ime.ImeController;
import config.ConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerEntryPresenter extends EntryPresenter {
    /**
     * URL of the icon last applied or skipped as ignored; it stays null until one of those
     * happens.
     */
    private String lastIconUrl = null;
    private RequestOptions requestOptions;
    private EntryModel entryModel;

    private final View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImeController.getInstance().recordEntryClick(2);
            final Intent intent = new Intent();
            intent.putExtra("red_dot", entryModel.isRedDot());
            intent.putExtra("source", "toolbar_sticker");
            // When an open flash pop panel was dismissed, opening the board waits 400 ms; the
            // delay needs the view, so without one the board opens at once.
            if (FlashPopManager.getInstance().dismissPanelIfShowing() && view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BannerEventSender.send(BoardModule.BOARD_EMOJI, intent);
                        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_CLEAN_NOTICE));
                    }
                }, 400);
            } else {
                BannerEventSender.send(BoardModule.BOARD_EMOJI, intent);
                EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUNCTION_CLEAN_NOTICE));
            }
            if (isStickerIconTimeEnabled()) {
                // lastIconUrl can still be null here if no icon was ever applied, and then null is
                // saved as the ignored URL.
                saveIgnoredIconThemeUrl(lastIconUrl);
                ImageView maskImageView = (ImageView) aQuery.id(R.id.entry_image_mask).getView();
                if (null != maskImageView) {
                    aQuery.removeView(maskImageView);
                }
            }
        }
    };

    private String getIgnoredIconThemeUrl() {
        return PrefsUtils.getString(AppContext.getInstance().getApplication().getApplicationContext(), "ignore_sticker_icon_theme_url", null);
    }

    private void loadStickerIcon() {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The config is read at each window show, not at bind time, so a changed value is
                // picked up on the next show.
                String iconUrl = ConfigManager.getInstance().getString("sticker_icon", null);
                ThemeManager themeManager = ThemeManager.getInstance();
                // True when the model names a theme image but the current theme has no drawable
                // for it.
                boolean isOriginTheme = null != entryModel.getThemeImageName()
                        && null == themeManager.getDrawable(entryModel.getThemeImageName());
                // Only themes without their own entry image show the remote sticker icon
                if (isOriginTheme && (lastIconUrl == null || (!lastIconUrl.equals(iconUrl) && !TextUtils.isEmpty(iconUrl)))) {
                    // Example: after a click saved URL A as ignored, a show where the config still
                    // returns A sets lastIconUrl to A and skips loading; a later config value B
                    // differs from A and gets loaded.
                    if (isStickerIconTimeEnabled() && iconUrl != null && iconUrl.equals(getIgnoredIconThemeUrl())) {
                        lastIconUrl = iconUrl;
                        aQuery.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Options are created once and reused; the default background color serves as
                    // both placeholder and error drawable.
                    if (requestOptions == null) {
                        requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        requestOptions.placeholder(R.color.item_default_background);
                        requestOptions.error(R.color.item_default_background);
                    }
                    // lastIconUrl changes only in onResourceReady, so a failed load leaves it as
                    // it was and the next window show tries the same URL again.
                    Glide.with(aQuery.getContext())
                            .asBitmap()
                            .apply(requestOptions)
                            .load(iconUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The mask view is found by id and created only on the first
                                    // success, so later loads swap its bitmap instead of adding
                                    // another view.
                                    ImageView maskImageView = (ImageView) aQuery.id(R.id.entry_image_mask).getView();
                                    if (null == maskImageView) {
                                        maskImageView = createMaskImageView(AppContext.getInstance().getApplication());
                                        aQuery.addView(maskImageView);
                                    }
                                    maskImageView.setImageBitmap(resource);
                                    lastIconUrl = iconUrl;
                                }

                                @Override
                                public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                                }
                            });
                }
                // The entry becomes visible whether or not a load was started; the ignored-URL
                // branch does the same before it returns.
                aQuery.setVisibility(View.VISIBLE);
            }
        });
    }

    private void saveIgnoredIconThemeUrl(String url) {
        PrefsUtils.putString(AppContext.getInstance().getApplication().getApplicationContext(), "ignore_sticker_icon_theme_url", url);
    }

    private boolean isStickerIconTimeEnabled() {
        // The default "2" means the ignore-after-click behaviour is off unless the config returns
        // exactly "1".
        String result = ConfigManager.getInstance().getString("sticker_icon_time", "2");
        return result.equals("1");
    }

    /**
     * Wrap-content size, centered in the parent, with the entry_image_mask id that both the loader
     * and the click handler look up.
     */
    private static ImageView createMaskImageView(Context context) {
        ImageView maskImageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskImageView.setLayoutParams(params);
        maskImageView.setScaleType(ImageView.ScaleType.CENTER);
        maskImageView.setId(R.id.entry_image_mask);
        return maskImageView;
    }

    @Override
    public void bindEntry(EntryModel model) {
        ErrorLogger.log("xthkb", "EntryStickerPresenter()");
        this.entryModel = model;
        aQuery.click(stickerClickListener);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyEventHolder holder) {
        switch (holder.type) {
            case KEYBOARD_WINDOW_SHOW:
                loadStickerIcon();
                break;
        }
    }

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }
}
