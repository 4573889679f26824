package com.bralerix.app.data.model.common

/**
 * An entry of a list screen; each screen's adapter tells the kinds apart by their classes.
 */
interface Item
