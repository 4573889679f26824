package app.track;

/**
 * The keyboard toolbar entry that was clicked, sent as "source" with the kb_port_toolbar click.
 */
public enum ToolbarAction {
    COOL_FONT("cool_font"),
    KB_THEME("kb_theme"),
    MENU("menu"),
    PASTE("paste"),
    STICKER_FONT("sticker_font");

    private final String typeName;

    ToolbarAction(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
