/*
 * Toolbar entry that opens the layout board through BannerEventSender.openBoard; unlike the other
 * click entries, it has no popup-suppression check, click tracking or flash-pop dismissal.
 */
package entry.presenter;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.effect.BannerEventSender;
import board.BoardModule;

/**
 * 跳转到布局Entry
 */
public class LayoutEntry extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
    }

    private static void onLayoutClick(View v) {
        BannerEventSender.openBoard(BoardModule.BOARD_LAYOUT);
    }

    private View.OnClickListener clickListener = v -> onLayoutClick(v);
}
