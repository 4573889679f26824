package menupop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.effect.BannerEventSender;
import app.keyboard.emoji.KeyboardSettings;
import app.theme.ThemeManager;
import board.BoardModule;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import pop.BasePop;

/**
 * The menu's layout page: the full-width keyboard or the one-handed one (on the side chosen last).
 * A choice is saved in KeyboardSettings and the menu closes onto the keyboard.
 */
public class LayoutPop extends BasePop {

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_pop_layout, null);
        int color = ThemeManager.getInstance().getColor("colorSuggested", 0xff000000);
        TextView standard = view.findViewById(R.id.tv_layout_standard);
        TextView oneHand = view.findViewById(R.id.tv_layout_one_hand);
        standard.setTextColor(color);
        oneHand.setTextColor(color);
        standard.setOnClickListener(v -> choose(false));
        oneHand.setOnClickListener(v -> choose(true));
        return view;
    }

    private void choose(boolean oneHand) {
        KeyboardSettings.setOneHandEnabled(oneHand);
        BannerEventSender.closeModule(BoardModule.BOARD_MENU);
    }
}
