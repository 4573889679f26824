package activityutil

import android.content.Intent

/** The page that opened a screen, kept in the "page_name" extra that track specs read. */
var Intent.source: String
    get() = extractPageName()
    set(value) {
        putExtra(EXTRA_PAGE_NAME, value)
    }
