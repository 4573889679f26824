package app.track;

/**
 * Kind of resource a track event is about; {@link #getTypeName()} is the "type" sent with it.
 */
public enum ContentType {
    NONE("none"),
    FONT("font"),
    COOL_FONT("cool_font"),
    BRITENIX("britenix"),
    TEXT_ART("textart"),
    QUOTE("quote"),
    KEYBOARD("keyboard"),
    THEME_PACK("theme_pack"),
    WALLPAPER("wallpaper"),
    WIDGET("widget"),
    ICON("icon"),
    STICKER_FONT_DESIGN("sticker_font_design");

    private final String typeName;

    ContentType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
