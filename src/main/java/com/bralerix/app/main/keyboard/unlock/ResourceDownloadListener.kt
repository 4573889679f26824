package com.bralerix.app.main.keyboard.unlock

/**
 * What a [ResourcePage] tells the unlock sheet while it fetches an unlocked resource.
 */
interface ResourceDownloadListener {

    fun onStartDownload()

    fun onProgress(progress: Int)

    fun onDownloaded()

    fun onDownloadedFailed()
}
