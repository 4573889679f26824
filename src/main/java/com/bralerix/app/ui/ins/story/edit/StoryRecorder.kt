/*
 * Builds and holds the ordered stack of drawable layers for a story editor, with an optional base
 * layer at the bottom and further layers above it. Companion factories load images on the IO
 * dispatcher from a URI, a thumbnail URL or a template, and turn the background into a
 * center-cropped layer spanning the unit rectangle before passing it to the constructor. Template
 * loading starts one async download per template layer alongside the background and waits for all
 * of them before building. A missing or failed background download yields a recorder with no base
 * layer.
 */
package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import app.image.downloadAsBitmap
import com.bralerix.app.data.model.ins.story.StoryTemplate
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.application.AppContext
import config.AppConfig
import drawing.BitmapLayer
import drawing.StrokeRenderer
import drawing.TextStoryLayer
import gesture.LayerFactory
import gesture.PlaceholderLayer
import java.util.LinkedList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class StoryRecorder(
    private var baseLayer: StrokeRenderer? = null,
    layers: List<StrokeRenderer>? = null
) {
    /**
     * Index 0 holds the base layer when one was given; later entries draw above it in insertion
     * order.
     */
    val layers = LinkedList<StrokeRenderer>()

    var activeLayer: StrokeRenderer? = null

    init {
        baseLayer?.let {
            this.layers.add(it)
        }
        // activeLayer is chosen only when a list is passed, even an empty one, and the base layer
        // is then a candidate too; with a base layer alone, activeLayer stays null.
        layers?.let {
            this.layers.addAll(it)
            // the topmost layer that is not a placeholder becomes the active one
            activeLayer = this.layers.lastOrNull { !(it is PlaceholderLayer) }
        }
    }


    fun addLayer(layer: StrokeRenderer) {
        layers.add(layer)
    }

    /**
     * indexOf gives -1 when baseLayer is null or no longer in the list.
     */
    val baseLayerIndex: Int get() = layers.indexOf(baseLayer)

    /**
     * The old base layer is removed if present and the new one goes to index 0, so the base stays
     * at the bottom even when there was none before.
     */
    fun replaceBaseLayer(layer: StrokeRenderer) {
        layers.remove(baseLayer)
        layers.add(0, layer)
        baseLayer = layer
    }

    companion object {
        /**
         * Normalized rectangle covering the whole canvas, used to place background layers.
         */
        private val unitRect = RectF(0f, 0f, 1f, 1f)

        /**
         * Same flow as createFromThumbUrl, but the image source is a Uri.
         */
        suspend fun createFromUri(uri: Uri, safeZone: RectF?): StoryRecorder {
            if (AppConfig.DEV) {
                Log.d("StoryRecorder", "createFrom: uri=$uri, safeZone=$safeZone")
            }
            return withContext(Dispatchers.IO) {
                val context = AppContext.getInstance().context
                val backgroundBitmap = downloadAsBitmap(uri, context)
                if (backgroundBitmap == null) {
                    StoryRecorder()
                } else {
                    StoryRecorder(createLayer(backgroundBitmap, safeZone))
                }
            }
        }

        suspend fun createFromTemplate(
            template: StoryTemplate, safeZone: RectF?
        ): StoryRecorder {
            if (AppConfig.DEV) {
                Log.d("StoryRecorder", "createFrom: template=$template, safeZone=$safeZone")
            }
            return withContext(Dispatchers.IO) {
                val context = AppContext.getInstance().context
                // The background download runs concurrently with the per-layer tasks started
                // below, all as children of this withContext scope.
                val bgTask: Deferred<StrokeRenderer?> = async {
                    val bgUrl = template.imgUrl ?: return@async null
                    val bitmap = downloadAsBitmap(bgUrl, context) ?: return@async null
                    createLayer(bitmap, safeZone)
                }
                val layerDeferreds = ArrayList<Deferred<StrokeRenderer?>>()
                // Null entries are skipped, and a layer whose url is missing or whose download
                // fails resolves to null. filterNotNull later drops it while keeping the order of
                // the remaining template layers.
                template.layers?.forEach { x ->
                    x ?: return@forEach
                    val task = async {
                        val url = x.url ?: return@async null
                        val bitmap = downloadAsBitmap(url, context) ?: return@async null
                        // Template coordinates are used unchanged as left, top, right and bottom
                        // of the layer rectangle.
                        val rect = RectF(x.x1, x.y1, x.x2, x.y2)
                        BitmapLayer(bitmap, ImageView.ScaleType.CENTER_INSIDE, rect, safeZone)
                    }
                    layerDeferreds.add(task)
                }
                val backgroundLayer = bgTask.await()
                val layers = layerDeferreds.awaitAll()
                StoryRecorder(backgroundLayer, layers.filterNotNull())
            }
        }

        suspend fun createFromThumbUrl(thumbUrl: String, safeZone: RectF?): StoryRecorder {
            if (AppConfig.DEV) {
                Log.d("StoryRecorder", "createFrom: thumbUrl=$thumbUrl, safeZone=$safeZone")
            }
            return withContext(Dispatchers.IO) {
                val context = AppContext.getInstance().context
                val backgroundBitmap = downloadAsBitmap(thumbUrl, context)
                if (backgroundBitmap == null) {
                    StoryRecorder()
                } else {
                    StoryRecorder(createLayer(backgroundBitmap, safeZone))
                }
            }
        }

        fun createTextLayer(
            text: String,
            color: Int,
            scale: Float,
            typeface: Typeface?,
            safeZone: RectF
        ): TextStoryLayer? {
            // Returns null when the context has no resources; otherwise the text layer is placed
            // in PhotoMakerView.fullRect.
            val resources = AppContext.getInstance().context.resources ?: return null
            return TextStoryLayer(text, color, scale, typeface, PhotoMakerView.fullRect, safeZone)
        }

        /**
         * The bitmap is cropped to fill the unit rectangle, and the wrapped layer from
         * LayerFactory is what the recorder stores.
         */
        private fun createLayer(bitmap: Bitmap, safeZone: RectF?): StrokeRenderer {
            val layer = BitmapLayer(bitmap, ImageView.ScaleType.CENTER_CROP, unitRect, safeZone)
            return LayerFactory.wrap(layer)
        }
    }
}
