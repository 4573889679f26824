package sticker;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Taps on a sticker group row of the sticker store: the row itself, and its add button. */
public interface StickerCallback {

    void onItemClick(View view, Sticker2.StickerGroup group, boolean added);

    void onAddClick(View view, Sticker2.StickerGroup group);
}
