package status

/** Where an emoji style stands on its page: to apply, applied, or to get from Google Play first. */
enum class EmojiStatus {
    APPLY,
    APPLIED,
    GP,
}
