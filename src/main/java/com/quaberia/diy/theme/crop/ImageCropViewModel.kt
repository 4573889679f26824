/*
 * Turns a picked image URI into a downsampled bitmap that is rotated upright, and saves a cropped
 * bitmap to a file shared through a FileProvider URI. Both public entry points launch in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. The suspend helpers
 * switch dispatchers, and each result is written to LiveData back on the launching context. A
 * decode sets either bitmapResult or failedEvent, while a save always sets applyResult, to a URI
 * or to null.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.process.ErrorLogger
import app.process.FileUtils
import media.ExifHelper

import java.io.IOException

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import config.AppConfig

class ImageCropViewModel : ViewModel() {

    companion object {
        private const val TAG = "ImageCropViewModel"
    }

    /**
     * Set only after a successful decode, so observers must also watch failedEvent to learn that a
     * decode ended.
     */
    private val _bitmapResult = MutableLiveData<Bitmap>()
    val bitmapResult: LiveData<Bitmap> = _bitmapResult

    private val _failedEvent = MutableLiveData<Unit>()
    val failedEvent: LiveData<Unit> = _failedEvent

    private val _applyResult = MutableLiveData<Uri>()
    val applyResult: LiveData<Uri> = _applyResult

    /**
     * The first descriptor is closed by use after the rotation is read, so decoding needs the
     * second one. Any exception thrown while reading, decoding or rotating makes the result null.
     */
    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val parcelFileDescriptor = getFileDescriptor(uri, context)
                val degree = parcelFileDescriptor.use { ExifHelper.getRotationDegrees(it?.fileDescriptor) }

                // A fresh descriptor is opened for decoding the bitmap itself
                val parcelFileDescriptor2 = getFileDescriptor(uri, context) ?: return@withContext null
                var bitmap = parcelFileDescriptor2.use {
                    val fileDescriptor = parcelFileDescriptor2.fileDescriptor
                    val bmOptions = BitmapFactory.Options().apply {
                        // This bounds-only pass fills outWidth and outHeight without allocating
                        // pixels.
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions)
                    bmOptions.inSampleSize = 1
                    val maxLength = 1920

                    // Raise the sample size until the longer side fits within maxLength
                    val mValue = bmOptions.outWidth
                    val nValue = bmOptions.outHeight
                    var dValue = max(mValue, nValue)
                    // A longest side of 4000 halves to 2000 and then 1000, so inSampleSize ends at 4.
                    while (dValue > maxLength) {
                        dValue /= 2
                        bmOptions.inSampleSize *= 2
                    }
                    bmOptions.inJustDecodeBounds = false
                    // The second pass decodes at the computed inSampleSize, and its bitmap becomes
                    // the value of the use block.
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions)
                }

                if (degree != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(degree.toFloat())
                    // A 90-degree turn swaps the sides, so a 1920x1080 decode becomes 1080x1920.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                if (AppConfig.isDev) {
                    Log.i(TAG, "getBitmapFromUri: degree = $degree , bitmap = $bitmap")
                }
                bitmap
            } catch (e: IOException) {
                e.printStackTrace()
                if (AppConfig.isDev) {
                    Log.i(TAG, "getBitmapFromUri: ${e.message}")
                }
                null
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                if (AppConfig.isDev) {
                    Log.i(TAG, "getBitmapFromUri: ${throwable.message}")
                }
                null
            }
        }
    }

    /**
     * Only IOException, which includes the FileNotFoundException from openFileDescriptor, is
     * turned into null here; other exceptions reach the caller's catch blocks.
     */
    private fun getFileDescriptor(uri: Uri, context: Context): ParcelFileDescriptor? {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
        // Any exception from writing the file or building the URI is logged through ErrorLogger
        // and becomes null.
        return withContext(Dispatchers.Default) {
            try {
                val file = FileUtils.saveBitmapToFile(context, bitmap)
                // The authority must match the one declared for the app's FileProvider, or
                // getUriForFile throws and the result is null.
                FileProvider.getUriForFile(context, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                null
            }
        }
    }

    /**
     * A null bitmap and a failed save both end as a null applyResult, so observers cannot tell the
     * two apart.
     */
    fun apply(context: Context, bitmap: Bitmap?) {
        if (bitmap == null) {
            _applyResult.value = null
            return
        }
        viewModelScope.launch {
            val uri = saveBitmap(context, bitmap)
            _applyResult.value = uri
        }
    }

    /**
     * A null from getBitmapFromUri fires failedEvent and skips bitmapResult.
     */
    fun decodeUriForBitmap(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bitmap = getBitmapFromUri(context, uri)
            if (bitmap == null) {
                _failedEvent.value = Unit
                return@launch
            }
            _bitmapResult.value = bitmap
        }
    }

}
