/*
 * Supplies the request-signing key and the User-Agent string for the HTTP client. Both embed
 * deviceId, a random UUID with its dashes removed, made once per process, so both values change
 * whenever the process restarts.
 */
package net.ellazo

import android.content.res.Resources
import android.os.Build
import app.process.FileNameUtils
import java.util.Locale
import java.util.UUID

object DeviceInfo {
    private val deviceId: String = UUID.randomUUID().toString().replace("-", "")

    fun getAppKey(): String {
        val appKey = "YOUR_APP_KEY"
        val appVersion = "17301"
        // Labels and values are joined with no separators before hashing. For example, version
        // 17301 and duid abc give "app_key", then the key, then "app_version17301duidabc".
        val sourceData =
            String.format(
                Locale.ENGLISH,
                "app_key%1\$sapp_version%2\$sduid%3\$s",
                appKey,
                appVersion,
                deviceId
            )
        return FileNameUtils.getMD5(sourceData)
    }

    fun getUserAgent(): String {
        val locale: Locale = Locale.getDefault()
        val countryCode: String = locale.country
        val language: String = locale.language
        val pkgName = "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes"
        val appVersion = "17301"
        val duid = deviceId
        val nativeKey = "YOUR_APP_KEY"
        val sys = "android"
        val osVersion = Build.VERSION.SDK_INT.toString()
        // The Screen field carries the density in dpi, not a pixel size.
        val screenSize = Resources.getSystem().displayMetrics.densityDpi

        // Locale.US keeps the numbers in ASCII digits whatever the device locale is; country and
        // language still come from the default locale.
        return String.format(
            Locale.US,
            UA,
            pkgName,
            appVersion,
            duid,
            nativeKey,
            countryCode,
            language,
            sys,
            osVersion,
            screenSize
        )
    }

    private const val UA =
        "%s/%s (%s/%s) Country/%s Language/%s System/%s Version/%s Screen/%s"
}
