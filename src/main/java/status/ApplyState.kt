package status

/** Where a downloadable item stands for the user: to download, downloading, to apply, applied. */
enum class ApplyState {
    DOWNLOAD,
    DOWNLOADING,
    APPLY,
    APPLIED,
}
