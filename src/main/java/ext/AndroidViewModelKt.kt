package ext

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(getApplication(), id)
