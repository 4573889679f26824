package listener;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Taps on a sticker group's row: the row itself, and its add (or buy) button. */
public interface OnStickerGroupActionListener {

    /** isDefault: the group is one the keyboard ships with. */
    void onItemClick(View view, Sticker2.StickerGroup group, boolean isDefault);

    void onAddClick(View view, Sticker2.StickerGroup group);
}
