package menupop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;
import app.theme.ThemeManager;
import board.BoardModule;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.event.KeyEventHolder;
import pop.BasePop;

/**
 * The menu's clipboard page: the copied text, which a tap types into the editor (as the clipboard
 * banner does) before the menu closes.
 */
public class ClipboardPop extends BasePop {

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_pop_clipboard, null);
        TextView text = view.findViewById(R.id.tv_menu_clip);
        text.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0xff000000));
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        CharSequence content = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (content == null) {
            text.setText(R.string.menu_clipboard_empty);
            return view;
        }
        text.setText(content);
        text.setOnClickListener(v -> {
            EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.KEYBOARD_CODE_TEXT, content.toString()));
            BannerEventSender.closeModule(BoardModule.BOARD_MENU);
        });
        return view;
    }
}
