package status

/** Where an emoticon set stands on its page: to download, downloading, to add, added. */
enum class EmoticonStatus {
    DOWNLOAD,
    DOWNLOADING,
    ADD,
    ADDED,
}
