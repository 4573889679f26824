package com.bralerix.app.data.model.common

/** A tab of a content page: its title and the key its items are fetched by. */
data class Category(val name: String, val key: String) {
    companion object {
        fun from(section: PageSectionItem): Category = Category(section.title ?: "", section.key ?: "")
    }
}
