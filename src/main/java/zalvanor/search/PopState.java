package zalvanor.search;

/** Where the flash-pop strip is: not laid out, resting at the edge, being dragged, or open as the GIF search. */
public enum PopState {
    None, Normal, Dragging, GifSearch
}
