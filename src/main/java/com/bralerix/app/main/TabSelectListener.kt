package com.bralerix.app.main

/** A main-screen tab told that it was selected (again). */
interface TabSelectListener {
    fun onTabSelect()
}
