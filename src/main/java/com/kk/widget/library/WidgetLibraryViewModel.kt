/*
 * Builds the list shown in the widget library for one widget size, checking each stored widget's
 * home-screen id against the ids the system still reports for that size's provider. On the IO
 * dispatcher, loadData clears any widgetId that is no longer bound, or whose saved configuration
 * is missing or has a different key. It then reverses the list and publishes it. When opened from
 * the wallpaper picker with at least one widget, it also fetches a remote theme section and
 * appends a title, the theme items and a FindMore entry. The same list then goes out a second
 * time.
 */
package com.kk.widget.library

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.toItems
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bralerix.application.AppContext
import util.FileStorage
import util.GsonHolder
import app.data.source.DataSetRemoteDataSource
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.weather.widget.WidgetHandlerRegistry
import app.track.WidgetTypeJoiner

class WidgetLibraryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds a mixed list: Widget items, and in the picker flow also a String title, theme items
     * and FindMore.
     */
    private val _widgetsList = MutableLiveData<List<Any>>()
    val widgetsList: LiveData<List<Any>> = _widgetsList
    /**
     * Kept here only so a widget chosen for deletion survives between UI steps; it is read and
     * written through the getter and setter below.
     */
    private var deletingWidget: Widget? = null

    fun loadData(widgetSize: WidgetSize, isFromWallpaperPicker: Boolean = false) {
        viewModelScope.launch {
            val tempDataList = ArrayList<Any>()
            try {
                // A null or empty entry for this size skips the IO step, so an empty list is still
                // published.
                val categoryList: List<Widget>? = WidgetManager.getWidgetLibrary()[widgetSize.ordinal]
                categoryList?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // The async block is awaited at once, so this runs in sequence;
                        // withContext keeps the system calls and file reads off the main thread.
                        async {
                            withContext(Dispatchers.IO) {
                                val ids = getAppWidgetIds(widgetSize)
                                categoryList.forEach {
                                    // Runs before the list is published and changes the widgets in
                                    // place, so observers see corrected ids.
                                    initWidgetId(it, ids)
                                }
                                tempDataList.addAll(categoryList)
                                if (tempDataList.isNotEmpty()) {
                                    // Reverses only the list copy, not the library's own list; for
                                    // example, [a, b, c] is shown as [c, b, a].
                                    tempDataList.reverse()
                                }
                            }
                        }.await()
                    }
            } catch (ignore: Exception) {
            }
          _widgetsList.value = tempDataList
            // The theme section is appended only for the wallpaper picker, and only when there is
            // at least one widget.
            if (!isFromWallpaperPicker || tempDataList.isEmpty()) return@launch

            val pageDataSet = DataSetRemoteDataSource.getPageData(
                "pack",
                "mine_widget_theme"
            ) ?: return@launch
            // Only the first remote section is used, and its key becomes the page id for the theme
            // request.
            val section =
                pageDataSet.sections?.let { sections -> sections.firstOrNull() }
            val pageId =
                section?.key ?: return@launch
            // Falls back to a local string resource when the section has no title.
            val sectionTitle = section.title ?: getApplication<Application>().getString(R.string.top_themes)
            DataSetRemoteDataSource.getThemePackData(pageId, 0, 100)
                .sections.let { sec ->
                    if (sec != null) {
                        sec.toItems()
                    } else {
                        emptyList()
                    }?.let {
                        // The resulting order is reversed widgets, then the title, then the theme
                        // items, then FindMore; the same list instance is published again.
                        if (it.isNotEmpty()) {
                            // 找到完整主题
                            tempDataList.add(sectionTitle)
                            tempDataList.addAll(it)
                            tempDataList.add(FindMore)
                            _widgetsList.value = tempDataList
                        }
                    }
                }

        }
    }

    private fun getAppWidgetIds(widgetSize: WidgetSize): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(AppContext.get())
        // Each size maps to its own provider: SMALL uses the 2x2 provider, MEDIUM the 4x2 one and
        // LARGE the 4x4 one.
        val appWidgetIds = when(widgetSize) {
            WidgetSize.SMALL -> {
                val componentName = ComponentName(AppContext.get(), Widget2x2Provider::class.java)
                appWidgetManager.getAppWidgetIds(componentName)
            }
            WidgetSize.MEDIUM -> {
                val componentName = ComponentName(AppContext.get(), Widget4x2Provider::class.java)
                appWidgetManager.getAppWidgetIds(componentName)
            }
            WidgetSize.LARGE -> {
                val componentName = ComponentName(AppContext.get(), Widget4x4Provider::class.java)
                appWidgetManager.getAppWidgetIds(componentName)
            }
        }
        return appWidgetIds
    }

    private fun initWidgetId(widget: Widget, appWidgetIds: IntArray) {
        // 没有 widgetId 的 widget 直接返回
        if (widget.widgetId == 0) {
            return
        }
        // 系统当前可用的 widgetId 中已经不含有该 widgetId
        // widget id 需要清除
        if (!appWidgetIds.contains(widget.widgetId)) {
            widget.widgetId = 0
            return
        }
        // A live handler's current widget is preferred, and the saved file is read only when there
        // is no handler.
        var savedWidget = WidgetHandlerRegistry.getHandler(widget.widgetId)?.currentWidget
        if (savedWidget == null) {
            val key = WidgetManager.WID_KEY_PREF + widget.widgetId
            try {
                val file = File(
                    AppContext.get().getDir("saved_objects", Context.MODE_PRIVATE),
                    key
                )
                if (FileStorage.exists(file)) {
                    // use closes the reader and, through it, the file stream.
                    savedWidget = JsonReader(InputStreamReader(FileInputStream(file))).use { reader ->
                        GsonHolder.gson.fromJson<Widget>(reader, object : TypeToken<Widget>() {}.type)
                    }
                }
            } catch (e: Exception) {
                // A read or parse failure leaves savedWidget null, so the id is cleared below.
                e.printStackTrace()
            }
        }
        // 回收中的和已经配置好的 widget key 不同
        // widget id 需要清除
        if (savedWidget == null
            || widget.key != savedWidget.key
        ) {
            // For example, if id 17 is still bound but the saved widget's key differs from this
            // one, 17 is reset to 0.
            widget.widgetId = 0
        }
    }

    fun getDeletingWidget(): Widget? {
        return deletingWidget
    }

    fun setDeletingWidget(deletingWidget: Widget?) {
        this.deletingWidget = deletingWidget
    }

    fun delete(widget: Widget, widgetSize: WidgetSize) {
        viewModelScope.launch {
            // Only removes the widget from the library; the list is not reloaded here.
            WidgetManager.removeWidgetFromLibrary(widget, widgetSize)
        }
    }

    fun getReportCategory(): String? {
        // Ignores titles, theme items and FindMore, and returns null when no Widget items remain.
        val types = _widgetsList.value?.let { it.filterIsInstance(Widget::class.java) }
        return if (types.isNullOrEmpty()) null else WidgetTypeJoiner.joinTypes(types)
    }
}
