package preview;

/**
 * Where the last key preview stood relative to its key: the more-keys panel opens at the same
 * height (offsetY), and its size.
 */
public class CharTables {
    public int offsetY;
    public int previewWidth;
    public int previewHeight;
}
