/*
 * Lets the user crop an image whose URI arrives as the intent data and returns the result to the
 * caller. The view model decodes the URI into a bitmap that fills the crop view. Apply crops the
 * current viewport and hands the bitmap back to the view model, whose URI is returned with
 * RESULT_OK. A failure event closes the screen without setting a result.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.support.EdgeToEdge
import app.util2.setOnSingleClickListener
import base.BindingActivity
import com.synovik.inputmethod.databinding.ActivityImageCropBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import config.AppConfig

class ImageCropActivity : BindingActivity<ActivityImageCropBinding>() {
    companion object {
        private const val TAG = "ImageCropActivity"

        const val EXTRA_VIEWPORT_RATIO = "ViewportRatio"

        @JvmStatic
        fun newIntent(context: Context, uri: Uri?): Intent {
            val intent = Intent(context, ImageCropActivity::class.java)
            intent.data = uri
            return intent
        }
    }

    override fun getHasDefaultStatusBar(): Boolean = false
    /**
     * Holds Uri.EMPTY until initViews copies the intent data. decodeUriForBitmap reads this field,
     * so it sees the real URI only if initViews has already run.
     */
    private var imageUri: Uri = Uri.EMPTY
    private val viewModel by viewModels<ImageCropViewModel>()

    override fun getViewBinding(): ActivityImageCropBinding {
        return ActivityImageCropBinding.inflate(layoutInflater, null, false)
    }

    override fun getPageName(): String {
        return "ImageCrop"
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.bitmapResult.observe(this) {
            binding.cropView.setImageBitmap(it)
        }
        viewModel.failedEvent.observe(this) {
            finish()
        }
        viewModel.applyResult.observe(this) {
            onResultCropBitmap(it)
        }
        binding.btnApply.setOnSingleClickListener {
            // crop() takes the bitmap from the current viewport. The saved URI comes back later
            // through applyResult.
            val savedBitmap = binding.cropView.crop()
            viewModel.apply(applicationContext, savedBitmap)
        }
        viewModel.decodeUriForBitmap(applicationContext, imageUri)
    }

    override fun initViews() {
        super.initViews()
        if (AppConfig.DEV) Log.i(TAG, "initViews: $intent")
        val imageUri = intent?.data
        if (imageUri == null) {
            // finish() only schedules closing, so the window colour and viewport setup below still
            // run.
            finish()
        } else {
            this@ImageCropActivity.imageUri = intent.data ?: Uri.EMPTY
        }
        EdgeToEdge.setWindowColor(this, ContextCompat.getColor(this, R.color.diy_image_crop_bg_color))
        // Uses the extra when present and otherwise uses 15/11 (about 1.36). A present extra of a
        // non-float type also falls back to 15/11 through getFloatExtra's default.
        binding.cropView.setViewportRatio(
            if (intent.hasExtra(EXTRA_VIEWPORT_RATIO)) {
                intent.getFloatExtra(EXTRA_VIEWPORT_RATIO, 15f / 11)
            } else {
                15f / 11
            }
        )
    }

    private fun onResultCropBitmap(uri: Uri?) {
        // A null uri leaves the activity open with no result set.
        uri?.let {
            val intent = Intent()
            intent.data = uri
            setResult(RESULT_OK, intent)
            supportFinishAfterTransition()
        }
    }
}
