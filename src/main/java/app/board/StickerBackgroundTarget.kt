package app.board

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Puts the font's sticker background picture behind the own-font editor; the editor keeps its
 * plain background when the picture does not load.
 */
class StickerBackgroundTarget(private val binding: BoardOwnFontExtraModuleBinding) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        binding.etContent.background = BitmapDrawable(binding.etContent.resources, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
    }
}
