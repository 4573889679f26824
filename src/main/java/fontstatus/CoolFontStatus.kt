package fontstatus

/** Where a cool font stands for the user: locked, to add (download), downloading, added, applied. */
enum class CoolFontStatus {
    LOCKED,
    ADD,
    DOWNLOADING,
    APPLY,
    APPLIED,
}
