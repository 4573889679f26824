/*
 * Builds page-key strings by adding a tab or key to a fixed prefix; a null key gives, for example,
 * "theme_page_null".
 */
package app.track

object PageKeys {
    fun fontsPage(tab: String) = "fonts_page_$tab"
    fun coolFontsPage(tab: String) = "coolfonts_page_$tab"
    fun keyboardPage(key: String?) = "keyboard_page_$key"
    fun themePage(key: String?) = "theme_page_$key"
    fun insPage(key: String?) = "ins_page_$key"
}
