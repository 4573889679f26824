package com.bralerix.font

/** A keyboard font: its name and the path of its TTF file (an asset path for bundled fonts). */
class FontInfo(val name: String?, val path: String?)
