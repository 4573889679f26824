package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import app.keyboard.emoji.KeyboardSettings;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard-size popup of the menu's size item: a slider over the keyboard between its least
 * and greatest height, saved as the keyboard height when the popup closes.
 */
public class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private PopupWindow window;

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public void show(View parent, ViewAnchor anchor) {
        if (window != null && window.isShowing()) {
            return;
        }
        Context context = anchor.context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_keyboard_size, null);
        SeekBar slider = content.findViewById(R.id.sb_keyboard_size);
        int min = KeyboardSettings.getMinKeyboardHeight(context);
        slider.setMax(KeyboardSettings.getMaxKeyboardHeight(context) - min);
        slider.setProgress(KeyboardSettings.getKeyboardHeight(context.getResources()) - min);
        content.findViewById(R.id.tv_keyboard_size_done).setOnClickListener(v -> window.dismiss());
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(() -> {
            KeyboardSettings.setKeyboardHeight(min + slider.getProgress(), context);
            window = null;
        });
        window.showAtLocation(anchor.anchor, Gravity.BOTTOM, 0, 0);
    }
}
