package listener;

/** A long press on a list's image item: the image's URL and the item's position. */
public interface OnItemLongPressListener {
    void onItemLongPress(String url, int position);
}
