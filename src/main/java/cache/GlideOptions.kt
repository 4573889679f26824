package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Disk caching of the app's images: a remote image keeps its download, a local one is not cached. */
object GlideOptions {
    @JvmField
    val REMOTE_IMAGE: DiskCacheStrategy = DiskCacheStrategy.DATA

    @JvmField
    val LOCAL_IMAGE: DiskCacheStrategy = DiskCacheStrategy.NONE
}
