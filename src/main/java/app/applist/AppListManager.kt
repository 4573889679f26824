/*
 * Lists the device's launchable activities and caches them in memory for ten minutes. findAppInfo
 * reads only that cache, so it returns null until getAppList has run.
 */
package app.applist

import android.content.Context
import android.content.Intent
import com.bralerix.app.data.model.icon.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppListManager {
    private var lastQueryTime = 0L
    private var cachedApps = emptyList<AppInfo>()

    // 查询缓存的启动器页面的应用图标
    suspend fun getAppList(context: Context): List<AppInfo> {
        // 10 minutes cache
        if (cachedApps.isNotEmpty() && System.currentTimeMillis() - lastQueryTime < 10 * 60 * 1000)
            return cachedApps
        // The time is stamped before the query runs. An empty result is never served from cache,
        // so the next call queries again.
        lastQueryTime = System.currentTimeMillis()
        val list = queryAppList(context)
        cachedApps = list
        return list
    }

    fun findAppInfo(packageName: String): AppInfo? {
        return cachedApps.find { it.activityInfo.packageName == packageName }
    }

    // 查询启动器页面的应用图标
    private suspend fun queryAppList(context: Context) = withContext(Dispatchers.IO) {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // Each ResolveInfo becomes an AppInfo whose label is loaded from the package manager, all
        // on the IO dispatcher.
        packageManager.queryIntentActivities(intent, 0).map {
            val info = it.activityInfo
            val label = info.loadLabel(packageManager).toString()
            AppInfo(label, info)
        }
    }
}
