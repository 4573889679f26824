package listener;

/** A long press on a sticker: its image URL (null when it has none) and its place in the group. */
public interface OnStickerLongClickListener {
    void onLongClick(String url, int index);
}
