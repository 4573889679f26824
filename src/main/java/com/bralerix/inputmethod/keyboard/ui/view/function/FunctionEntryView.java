package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryPos;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import java.util.ArrayList;
import java.util.List;

import app.effect.EntryFactory;
import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import app.theme.apk.ApkTheme;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import entry.presenter.AdEntry;
import entry.presenter.ClipboardEntry;
import entry.presenter.CoolFontEntry;
import entry.presenter.EmojiToolbarEntry;
import entry.presenter.HideKeyboardEntry;
import entry.presenter.LayoutEntry;
import entry.presenter.MenuEntryPresenter;
import entry.presenter.OwnFontEntryPresenter;
import entry.presenter.SearchEntryPresenter;
import entry.presenter.StickerEntryPresenter;
import entry.presenter.VoiceEntry;
import entry.presenter.FlashPopEntry;
import theme.shortcut.ThemeEntryCard;

/**
 * The toolbar over the keys: one item per entry, each driven by the presenter of its type, which
 * opens the entry's panel through BannerEventSender.
 */
public class FunctionEntryView extends LinearLayout {

    private final List<EntryType> types = new ArrayList<>();

    public FunctionEntryView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addEntry(new EntryModel(EntryType.ENTRY_MENU, EntryPos.POS_LEFT, false, null), new MenuEntryPresenter());
        addEntry(new EntryModel(EntryType.ENTRY_EMOJI, EntryPos.POS_LEFT, false, null), new EmojiToolbarEntry());
        addEntry(new EntryModel(EntryType.ENTRY_THEME, EntryPos.POS_LEFT, false, null), new ThemeEntryCard());
        addEntry(new EntryModel(EntryType.ENTRY_LAYOUT, EntryPos.POS_LEFT, false, null), new LayoutEntry());
        addEntry(new EntryModel(EntryType.ENTRY_SEARCH, EntryPos.POS_RIGHT, false, null), new SearchEntryPresenter(),
                R.layout.function_entry_search_item);
        addEntry(new EntryModel(EntryType.ENTRY_VOICE, EntryPos.POS_RIGHT, false, null), new VoiceEntry());
        // A theme app's theme may bring an entry of its own, which opens the theme's page.
        if (hasThemeEntry(ThemeManager.getInstance().getCurrentTheme())) {
            addEntry(new EntryModel(EntryType.ENTRY_AD, EntryPos.POS_RIGHT, false, null), new AdEntry());
        }
        addEntry(new EntryModel(EntryType.ENTRY_FLASH_POP, EntryPos.POS_RIGHT, false, null), new FlashPopEntry(),
                R.layout.function_entry_flash_item);
        addEntry(new EntryModel(EntryType.ENTRY_STICKER, EntryPos.POS_RIGHT, false, null), new StickerEntryPresenter(),
                R.layout.function_entry_sticker_item);
        addEntry(new EntryModel(EntryType.ENTRY_COOL_FONT, EntryPos.POS_RIGHT, false, null), new CoolFontEntry());
        addEntry(new EntryModel(EntryType.ENTRY_OWN_FONT, EntryPos.POS_RIGHT, false, null), new OwnFontEntryPresenter(),
                R.layout.function_entry_own_font_item);
        addEntry(new EntryModel(EntryType.ENTRY_CLIPBOARD, EntryPos.POS_RIGHT, false, null), new ClipboardEntry(),
                R.layout.function_entry_clipboard_item);
        addEntry(new EntryModel(EntryType.ENTRY_HIDE, EntryPos.POS_RIGHT, false, null), new HideKeyboardEntry());
    }

    private static boolean hasThemeEntry(KeyboardTheme theme) {
        return theme instanceof ApkTheme && !TextUtils.isEmpty(((ApkTheme) theme).getToolbarConfig().url);
    }

    /** An entry in the plain item layout, with the entry's own icon. */
    private void addEntry(EntryModel model, BasePresenter presenter) {
        addEntry(model, presenter, R.layout.function_entry_item);
    }

    private void addEntry(EntryModel model, BasePresenter presenter, int layout) {
        View item = LayoutInflater.from(getContext()).inflate(layout, this, false);
        item.setContentDescription(model.getType().name());
        if (layout == R.layout.function_entry_item) {
            ((ImageView) item.findViewById(R.id.entry_image_button))
                    .setImageResource(EntryFactory.getIconRes(model.getType()));
        }
        addView(item);
        types.add(model.getType());
        new EntryPresenter(item).add(presenter).bind(model);
    }

    /** The entry's position in the toolbar, -1 when the toolbar has no such entry. */
    public int getEntryIndex(EntryType type) {
        return types.indexOf(type);
    }

    public int getEntryContainerChildWidth() {
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }
}
