package com.quaberia.diy.theme.res.bg.model

import android.net.Uri

/** The end of a background download: the local image, its url, and whether to show the preview. */
data class BgDownloadResult(val imgLocalUri: Uri, val downloadUrl: String, val hasShowPreview: Boolean)
