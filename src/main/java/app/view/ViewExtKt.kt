/*
 * Inflates a layout with this group as its parent, so the group's layout params apply, but does
 * not attach it; the caller adds the view.
 */
package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View =
    LayoutInflater.from(context).inflate(layoutResId, this@getItemView, false)
