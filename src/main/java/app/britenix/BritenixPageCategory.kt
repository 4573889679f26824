package app.britenix

/**
 * Pairs a britenix type with an optional title and key; both may be null.
 */
data class BritenixPageCategory(val britenixType: BritenixType, val title: String?, val key: String?)
