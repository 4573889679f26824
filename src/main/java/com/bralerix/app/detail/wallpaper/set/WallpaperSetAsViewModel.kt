/*
 * Applies the selected wallpaper as exactly one kind per call: parallax (only if the device
 * supports it), gravity, video or a still image, in that order of priority. apply sets the
 * applying flag and then launches on viewModelScope with ApplyExceptionHandler, which clears the
 * flag if any step throws. Each live-wallpaper path downloads its assets, stores them in that
 * kind's config, and checks whether this app's matching service is already the current live
 * wallpaper. If it is, the path posts applied; otherwise it posts that kind's own one-shot set
 * event. The still-image path sets the image directly and posts applied, and the content is saved
 * locally after any path that did not throw.
 */
package com.bralerix.app.detail.wallpaper.set

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import java.io.IOException
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.LocalDataSource
import device.ParallaxSupport
import app.util2.Event
import util.getCurrentWallpaperInfo
import video.VideoWallpaperHelper
import app.wallpaper.WallpaperHelper
import app.wallpaper.download
import com.kk.parallax.wallpaper.ParallaxWallpaperConfig
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.kk.parallax3d.model.Parallax
import com.bralerix.app.data.model.wallpaper.WallContent
import com.wallo.gwp.GravityWallpaperConfig
import com.wallo.gwp.GravityWallpaperService
import com.wallo.jbox2d.BoxElements
import com.wallo.videowallpaper.VideoWallpaperService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperSetAsViewModel(application: Application) : AndroidViewModel(application) {

    internal val context: Application = application

    /**
     * Internal so that ApplyExceptionHandler can write it. It is set true by apply and set false
     * only by onApplyCanceled or by the exception handler.
     */
    internal val _applying = MutableLiveData<Boolean>()
    val applying: LiveData<Boolean> = _applying

    /**
     * Carries 0 for every live-wallpaper kind; for a still image it carries where, or 0 when where
     * is null.
     */
    private val _applied = MutableLiveData<Event<Int>>()
    val applied: LiveData<Event<Int>> = _applied

    private val _setParallaxWallpaper = MutableLiveData<Event<Unit>>()
    val setParallaxWallpaper: LiveData<Event<Unit>> = _setParallaxWallpaper

    private val _setGravityWallpaper = MutableLiveData<Event<Unit>>()
    val setGravityWallpaper: LiveData<Event<Unit>> = _setGravityWallpaper

    private val _setVideoWallpaper = MutableLiveData<Event<Unit>>()
    val setVideoWallpaper: LiveData<Event<Unit>> = _setVideoWallpaper


    /**
     * Passing the CoroutineExceptionHandler key makes this element fill the exception-handler slot
     * of the coroutine context, so launch routes uncaught failures to it.
     */
    private val exceptionHandler = ApplyExceptionHandler(CoroutineExceptionHandler, this)
    var wallpaper: WallContent? = null

    /**
     * where is used only by the still-image path; the live-wallpaper paths ignore it.
     */
    fun apply(where: Int? = null) {
        _applying.value = true
        viewModelScope.launch(exceptionHandler) {
            // When no wallpaper has been set, the coroutine ends here without posting any event
            // and without saving.
            val wallContent = wallpaper ?: return@launch
            val parallax = wallContent.parallax
            val gravity = wallContent.gravityImage
            val videoUrl = wallContent.videoUrl
            val solidUrl = wallContent.imageUrl
            // The branch order sets the priority. For example, on a device without parallax
            // support, content with both parallax and video falls through to gravity if it has
            // gravity, and otherwise to video.
            if (parallax != null && ParallaxSupport.isSupported(context)) {
                setParallaxWallpaper(parallax)
            } else if (gravity != null) {
                setGravityWallpaper(gravity)
            } else if (videoUrl != null) {
                setVideoWallpaper(videoUrl)
            } else if (solidUrl != null) {
                setSolidWallpaper(solidUrl, where)
            }

            // Reached only when the chosen branch did not throw, and also when none of the four
            // fields was present.
            LocalDataSource.saveWallContent(wallContent)
        }
    }

    /**
     * Downloads the assets first, then stores the result in the config, so the service reads the
     * downloaded copy.
     */
    private suspend fun setParallaxWallpaper(parallax: Parallax) {
        val safeParallax = parallax.download(context)

        ParallaxWallpaperConfig.setParallax(context, safeParallax)

        // already applied when the current live wallpaper is this app's parallax service
        val isParallaxApplied = try {
            val info = context.getCurrentWallpaperInfo()
            info != null && TextUtils.equals(
                info.packageName,
                context.packageName
            ) && TextUtils.equals(
                info.serviceName,
                ParallaxWallpaperService::class.qualifiedName
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        if (isParallaxApplied) {
            _applied.value = Event(0)
        } else {
            _setParallaxWallpaper.value = Event(Unit)
        }
    }

    /**
     * Follows the same steps as the parallax path, but stores elements without a context and
     * notifies the service when it is already running.
     */
    private suspend fun setGravityWallpaper(elements: BoxElements) {
        val safeBoxElements = elements.download(context)

        GravityWallpaperConfig.setElements(safeBoxElements)

        val isGravityApplied = try {
            val info = context.getCurrentWallpaperInfo()
            info != null && TextUtils.equals(
                info.packageName,
                context.packageName
            ) && TextUtils.equals(
                info.serviceName,
                GravityWallpaperService::class.qualifiedName
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        if (isGravityApplied) {
            // Only this path tells an already-running service that its config changed before it
            // posts applied.
            GravityWallpaperConfig.notifyChanged(context)
            _applied.value = Event(0)
        } else {
            _setGravityWallpaper.value = Event(Unit)
        }
    }

    private suspend fun setVideoWallpaper(url: String) {
        val file = url.download(context)
        // A null file becomes an IOException, which skips setting the video, the applied check and
        // the save.
        val uri = file?.let { Uri.fromFile(it) } ?: throw IOException("download failed: $url")
        // A failed download goes to exceptionHandler, so it is not reported as applied.
        if (uri != null) {
            VideoWallpaperHelper.setVideo(context, 1, uri, 0)
        }

        val isVideoApplied = try {
            val wallpaperInfo = context.getCurrentWallpaperInfo()
            wallpaperInfo != null && TextUtils.equals(
                wallpaperInfo.packageName,
                context.packageName
            ) && TextUtils.equals(
                wallpaperInfo.serviceName,
                VideoWallpaperService::class.qualifiedName
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        if (isVideoApplied) {
            _applied.value = Event(0)
        } else {
            _setVideoWallpaper.value = Event(Unit)
        }
    }

    /**
     * Posting after withContext means applied is never sent for a still image whose download or
     * set threw.
     */
    private suspend fun setSolidWallpaper(url: String, where: Int?) {
        // Download and set run on IO. After withContext returns, the LiveData update runs back on
        // viewModelScope's main dispatcher. A failed download goes to exceptionHandler, so it is not
        // reported as applied.
        withContext(Dispatchers.IO) {
            val solid = url.download(context) ?: throw IOException("download failed: $url")
            WallpaperHelper.setWallpaper(context, solid, where)
        }
        _applied.value = Event(where ?: 0)
    }

    fun onApplyCanceled() {
        _applying.value = false
    }
}
