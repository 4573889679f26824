package com.wallo.jbox2d

import android.graphics.drawable.Drawable

/** One body of a gravity scene as drawn: its image, density, and whether it is round (drawn through a circle mask). */
class DrawableElement(val drawable: Drawable, val density: Float, val useMask: Boolean)
