package imagepicker

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.quaberia.diy.theme.crop.ImageCropActivity
import java.io.File

/**
 * Picks an image for a fragment from the gallery or the camera, optionally through the crop page,
 * and hands its uri to the callback. setup must run before the fragment starts.
 */
class ImageBridge(private val fragment: Fragment) {

    interface ImageCallback {
        fun onImageResult(imageUri: Uri?)
    }

    private var callback: ImageCallback? = null
    private var crop = false
    private var photoUri: Uri? = null
    private var galleryLauncher: ActivityResultLauncher<String>? = null
    private var cameraLauncher: ActivityResultLauncher<Uri>? = null
    private var cropLauncher: ActivityResultLauncher<android.content.Intent>? = null

    /** name is the folder (under files/diy) the camera's photos go to. */
    fun setup(name: String, callback: ImageCallback) {
        this.callback = callback
        photoFile = File(File(fragment.requireContext().filesDir, "diy/$name"), "camera.jpg")
        galleryLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { onPicked(it) }
        cameraLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            onPicked(if (taken) photoUri else null)
        }
        cropLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) callback.onImageResult(it.data?.data)
        }
    }

    private var photoFile: File? = null

    fun openGallery(crop: Boolean) {
        this.crop = crop
        galleryLauncher?.launch("image/*")
    }

    fun openCamera(crop: Boolean) {
        this.crop = crop
        val file = photoFile ?: return
        file.parentFile?.mkdirs()
        val context = fragment.requireContext()
        photoUri = FileProvider.getUriForFile(context, context.packageName + ".provider.files", file)
        cameraLauncher?.launch(photoUri)
    }

    private fun onPicked(uri: Uri?) {
        uri ?: return
        if (crop) {
            cropLauncher?.launch(ImageCropActivity.newIntent(fragment.requireContext(), uri))
        } else {
            callback?.onImageResult(uri)
        }
    }

    fun release() {
        callback = null
    }
}
