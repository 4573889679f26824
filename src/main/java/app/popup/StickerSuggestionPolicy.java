/*
 * Decides whether sticker suggestions may appear for the current editor and whether the user has
 * them switched on. onEditorInfo must run for each new editor. It stores availability as 0 or 1 in
 * suggestionState, judged from the input type, the orientation, the application table in
 * StickerConfigSource and some device and package checks; isAvailable reads that state. The user
 * switch is a default SharedPreferences boolean cached in memory, and the two shouldShow methods
 * combine it with the input or send flag from FlashMatchConfig.
 */
package app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.ConfigSticker2;

import app.utils.EditorInfoUtils;
import app.ime2.InputSessionState;
import app.process.DeviceUtils;
import app.process.PackageUtils;

import ui.EditorInputListener;
import ui.FlashMatchConfig;
import ui.StickerConfigSource;

public class StickerSuggestionPolicy implements EditorInputListener {

    private volatile FlashMatchConfig settings;
    private volatile StickerConfigSource config;
    private Boolean cachedEnabled = null;
    /**
     * Holds -1 until the first onEditorInfo call; isAvailable treats that like 0, meaning not
     * available.
     */
    private int suggestionState = -1;

    public StickerSuggestionPolicy(StickerConfigSource config, FlashMatchConfig settings){
        this.config = config;
        this.settings = settings;
    }
    @Override
    public boolean shouldShowOnSend() {
        return isSuggestionEnabled() && settings.isShowSendEnabled();
    }

    @Override
    public void onEditorInfo(EditorInfo info) {
        if (info == null) {
            suggestionState = 0;
            return;
        }
        Context context = AppContext.getInstance().getContext();
        int orientation = InputSessionState.getInstance().getOrientation();
        ConfigSticker2.ApplicationInfo applicationInfo = null;
        // Requires the lowest input-type bit to be set, excludes password variations, and rejects
        // any type whose two low bits are both set.
        boolean supported = (info.inputType & 1) == 1 && !EditorInfoUtils.isPasswordInputType(info.inputType) && !EditorInfoUtils.isVisiblePasswordInputType(info.inputType) && (info.inputType & 3) != 3;

        // With an empty application table, or for an unsupported field, the lookup is skipped.
        // That leaves applicationInfo null, which forces state 0 below.
        if(config.getApplicationInfos() != null && config.getApplicationInfos().size() != 0 && supported){
            applicationInfo = config.getApplicationInfos().get(info.packageName);
        }

        // Orientation 2 and the listed input-type bit patterns force 0. Otherwise the package must
        // be in the table with an installed version code of at least minVersion; for example,
        // minVersion 40 with version 39 gives 0.
        if (orientation != 2
                && ((info.inputType & 0x20) != 32)
                && (info.inputType & 0xd0) != 208
                && !EditorInfoUtils.isExcludedVariation(info.inputType)) {
            suggestionState = (!TextUtils.isEmpty(info.packageName) &&
                    (applicationInfo != null)
                    && PackageUtils.getVersionCode(context, info.packageName) >= applicationInfo.minVersion) ?
                    1 : 0;

        } else {
            suggestionState = 0;
        }

        // specific issue for package
        if (suggestionState > 0) {
            boolean available = !info.packageName.equals("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
            if (available) {
                available = !DeviceUtils.shouldHidePopup();
            }

            if (available && "com.facebook.katana".equals(info.packageName)) {
                // That package is refused only for this exact imeOptions value.
                if (info.imeOptions == 1073741830) {
                    available = false;
                }
            }

            if (available) {
                available = !DeviceUtils.isPopupRestricted();
            }

            suggestionState = (available) ? 1 : 0;
        }
    }

    @Override
    public boolean shouldShowOnInput() {
        return isSuggestionEnabled() && settings.isShowInputEnabled();
    }

    @Override
    public boolean isAvailable() {
        return suggestionState > 0;
    }

    @Override
    public void setSuggestionEnabled(boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_sticker2_suggestion_new",enabled);
        editor.apply();
        // The cache is updated after apply(), so the next isSuggestionEnabled call returns the new
        // value without rereading preferences.
        cachedEnabled = enabled;
    }

    @Override
    public boolean isSuggestionEnabled() {
        if(cachedEnabled == null){
            // Double-checked lazy load on the class lock. The switch defaults to on when the
            // preference was never written.
            synchronized (StickerSuggestionPolicy.class){
                if(cachedEnabled == null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext());
                    cachedEnabled = preferences.getBoolean("pref_sticker2_suggestion_new", true);
                }
            }
        }
        return cachedEnabled;
    }
}
