package app.menu.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ime.SuggestionManager;
import app.menu.PopAnimator;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.extras.ClipboardHistory;

/**
 * The pop page of the clipboard board (its only user): the texts copied while the keyboard ran,
 * newest first; a tap types the text into the editor.
 */
public class ThemePopAnimator extends PopAnimator {

    private View page;

    @Override
    public void attach(Context context, ViewGroup container, int animationContainerId, String title) {
        ViewGroup target = container.findViewById(animationContainerId);
        page = LayoutInflater.from(context).inflate(R.layout.pop_clipboard_list, target, false);
        LinearLayout list = page.findViewById(R.id.clipboard_list);
        int textColor = ThemeManager.getInstance().getColor("colorSuggested", 0xFF333333);
        List<String> texts = ClipboardHistory.getInstance().getHistory();
        for (String text : texts) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_clipboard_text, list, false);
            item.setText(text);
            item.setTextColor(textColor);
            item.setOnClickListener(v -> SuggestionManager.getInstance().commitText(text));
            list.addView(item);
        }
        TextView empty = page.findViewById(R.id.clipboard_empty);
        empty.setTextColor(textColor);
        empty.setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);
        target.addView(page);
    }

    @Override
    public void detach(ViewGroup container) {
        if (page != null && page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page = null;
    }
}
