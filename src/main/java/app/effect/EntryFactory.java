package app.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import entry.presenter.ClipboardEntry;
import entry.presenter.CoolFontEntry;
import entry.presenter.EmojiToolbarEntry;
import entry.presenter.HideKeyboardEntry;
import entry.presenter.LayoutEntry;
import entry.presenter.MenuEntryPresenter;
import entry.presenter.StickerEntryPresenter;
import entry.presenter.FlashPopEntry;

/**
 * A toolbar entry's view and presenter by the entry's type, the ones FunctionEntryView shows, for
 * views that show toolbar entries of their own (the sticker view's left entries).
 */
public final class EntryFactory {

    private EntryFactory() {
    }

    /** The left entries such a view shows at most: as many as the toolbar's left side has. */
    public static int getMaxEntryCount() {
        return 3;
    }

    public static View createEntryView(EntryModel model, Context context) {
        int layout;
        switch (model.getType()) {
            case ENTRY_STICKER:
                layout = R.layout.function_entry_sticker_item;
                break;
            case ENTRY_FLASH_POP:
                layout = R.layout.function_entry_flash_item;
                break;
            case ENTRY_CLIPBOARD:
                layout = R.layout.function_entry_clipboard_item;
                break;
            default:
                layout = R.layout.function_entry_item;
        }
        // Inflated for a row of entries (the views that show them are LinearLayouts), so the
        // layout's width and weight stay.
        View view = LayoutInflater.from(context).inflate(layout, new LinearLayout(context), false);
        view.setContentDescription(model.getType().name());
        if (layout == R.layout.function_entry_item) {
            ((ImageView) view.findViewById(R.id.entry_image_button)).setImageResource(getIconRes(model.getType()));
        }
        return view;
    }

    /** The icon of an entry in the plain item layout (the other item layouts name their own). */
    public static int getIconRes(EntryModel.EntryType type) {
        switch (type) {
            case ENTRY_MENU:
                return R.drawable.kb_entry_menu;
            case ENTRY_EMOJI:
                return R.drawable.kb_entry_emoji;
            case ENTRY_THEME:
                return R.drawable.kb_entry_theme;
            case ENTRY_LAYOUT:
                return R.drawable.kb_entry_layout;
            case ENTRY_COOL_FONT:
                return R.drawable.kb_entry_cool_font;
            case ENTRY_HIDE:
                return R.drawable.kb_entry_hide;
            case ENTRY_VOICE:
                return R.drawable.kb_entry_voice;
            case ENTRY_AD:
                return R.drawable.kb_entry_ad;
            default:
                return R.drawable.kb_entry_icon;
        }
    }

    /** The entry's presenter bound to the view; a type without one leaves the view inert. */
    public static EntryPresenter createEntryPresenter(View view, EntryModel model) {
        EntryPresenter entry = new EntryPresenter(view);
        BasePresenter presenter = createPresenter(model.getType());
        if (presenter != null) {
            entry.add(presenter).bind(model);
        }
        return entry;
    }

    private static BasePresenter createPresenter(EntryModel.EntryType type) {
        switch (type) {
            case ENTRY_MENU:
                return new MenuEntryPresenter();
            case ENTRY_EMOJI:
                return new EmojiToolbarEntry();
            case ENTRY_LAYOUT:
                return new LayoutEntry();
            case ENTRY_STICKER:
                return new StickerEntryPresenter();
            case ENTRY_FLASH_POP:
                return new FlashPopEntry();
            case ENTRY_COOL_FONT:
                return new CoolFontEntry();
            case ENTRY_CLIPBOARD:
                return new ClipboardEntry();
            case ENTRY_HIDE:
                return new HideKeyboardEntry();
            default:
                return null;
        }
    }
}
