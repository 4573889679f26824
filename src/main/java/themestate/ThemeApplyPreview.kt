package themestate

/** A request to try out the theme with package [theme] before applying it, from source [config]. */
class ThemeApplyPreview(val theme: String?, val config: String?)
