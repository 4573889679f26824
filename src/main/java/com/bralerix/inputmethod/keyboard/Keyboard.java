package com.bralerix.inputmethod.keyboard;

/**
 * One key of a keyboard layout: its code, label, text to output and its place in the layout in
 * pixels. A key with a multi-character label sends its output text.
 */
public class Keyboard {

    /** One code of a key that sends several. */
    public static class KeyInfo {
        public final int keyCode;

        public KeyInfo(int keyCode) {
            this.keyCode = keyCode;
        }
    }

    private final int code;
    private final String label;
    private final String outputText;
    private final String[] moreKeys;
    private final boolean sticky;
    private int x;
    private int y;
    private int width;
    private int height;

    public Keyboard(int code, String label, String outputText, String[] moreKeys, boolean sticky) {
        this.code = code;
        this.label = label;
        this.outputText = outputText;
        this.moreKeys = moreKeys;
        this.sticky = sticky;
    }

    protected void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getOutputText() {
        return outputText;
    }

    public String[] getMoreKeys() {
        return moreKeys;
    }

    /** Shift and the other keys that stay down until pressed again. */
    public boolean isSticky() {
        return sticky;
    }

    /** A key with no code and no text only fills space. */
    public boolean isDummy() {
        return code == 0 && outputText == null;
    }

    public boolean isMultiCode() {
        return outputText != null && outputText.codePointCount(0, outputText.length()) > 1
                && code == 0;
    }

    public KeyInfo[] getKeyInfos() {
        int[] codePoints = outputText.codePoints().toArray();
        KeyInfo[] infos = new KeyInfo[codePoints.length];
        for (int i = 0; i < codePoints.length; i++) {
            infos[i] = new KeyInfo(codePoints[i]);
        }
        return infos;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** What the key's preview shows: its label. */
    public String getPreviewText() {
        return label;
    }

    /** Previews show the label at the keyboard's label size. */
    public float getPreviewTextSize(preview.KeyParams params) {
        return params.textSize;
    }

    public android.graphics.Typeface getPreviewTypeface(preview.KeyParams params) {
        return params.typeface;
    }

    /** The key's icon: keys here have labels only, so the given icon stands. */
    public android.graphics.drawable.Drawable getIconDrawable(android.graphics.drawable.Drawable icon) {
        return icon;
    }

    /** Function keys and space open no popup. */
    public boolean isNoPopup() {
        return code < 0 || code == ' ' || code == '\n';
    }
}
