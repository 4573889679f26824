/*
 * Builds the categories and items that the keyboard's fun panel shows for one BritenixType, and
 * handles taps on those items. Categories come in a fixed order: the recent category first, then
 * the local groups, then online groups with no local match, up to a cap. Each fetch or click
 * launches a coroutine on a main-thread scope and adds its Job to one shared list, and either
 * cancel method cancels every job in it. Fetched items get this model as their click listener, so
 * a tap returns to onItemClick.
 */
package com.bralerix.inputmethod.keyboard.ui.model.britenix

import android.content.Context
import android.view.View
import app.data.source.BritenixRepository
import app.britenix.BritenixType
import app.process.DimenUtils
import app.stats.track.NoneTracker
import app.stats.track.ShowEventTracker
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.detail.britenix.BritenixDetailHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.application.AppContext
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import keyboard.event.KeyEventHolder
import keyboard.host.KeyboardHostEntryManage
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BritenixModel(val britenixType: BritenixType) :
    FunContentModel(), FunItemModel.OnItemClickListener {

    companion object {
        const val EXTRA_BRITENIX_TYPE = "extra_britenix_type"
        /**
         * Used both as the key and the title of the recent category, and fetchItems compares the
         * category key against it to choose the recent-list branch.
         */
        const val RECENT_CATEGORY_KEY = "recent"

        // 可显示的在线分类数量上限
        const val MAX_ONLINE_CATEGORY_COUNT = 10

        /**
         * If BritenixDetailHelper returns no intent, nothing is launched.
         */
        fun openBritenixDetailPage(context: Context, profileKey: String, type: Int) {
            val intent = BritenixDetailHelper.createIntent(
                context,
                profileKey,
                type,
                "keyboard_britenix_list"
            ) ?: return
            KeyboardHostEntryManage.launchWithOpenType(
                intent,
                "keyboard_britenix_list",
                "menu_kao_emoji",
                true
            )
        }
    }

    /**
     * Britenix use three columns; text art and quotes use one.
     */
    private val itemColumnCount =
        if (britenixType == BritenixType.BRITENIX) 3 else 1
    /**
     * The value is 9dp converted to pixels once; fetchCategories assigns it to every category, the
     * recent one included.
     */
    private val itemPageEdge =
        DimenUtils.dpToPx(AppContext.getInstance().context, 9f)
    private val modelScope = MainScope()
    private val eventSender = NoneTracker()

    /**
     * Holds jobs from fetches and from clicks together, so a cancel for items also stops a pending
     * category fetch or a pending tap.
     */
    private val itemJobs = mutableListOf<Job?>()

    private fun clearDataJobs() {
        itemJobs.forEach { it?.cancel() }
        itemJobs.clear()
    }

    /**
     * Read once per fetch and stored on every FunItemModel this class builds.
     */
    private val itemDataType: Int
        get() = when (britenixType) {
            BritenixType.BRITENIX -> 13
            BritenixType.TEXT_ART -> 14
            BritenixType.QUOTE -> 15
        }

    /**
     * Local groups come first; online groups are appended only after an online page category is
     * found for this type's page key.
     */
    private suspend fun getBritenixGroups(): List<FunCategoryModel> {
        val result = mutableListOf<FunCategoryModel>()
        val localGroups = BritenixRepository.getKbGroups(britenixType).toMutableList()
        if (localGroups.isNotEmpty()) {
            result.addAll(
                LimitUnlockManager.buildCategoryModels(
                    localGroups, itemPageEdge, itemColumnCount, britenixType
                )
            )
        }
        val pageKey = when (britenixType) {
            BritenixType.BRITENIX -> "britenix_keyboard"
            BritenixType.TEXT_ART -> "textart_keyboard"
            BritenixType.QUOTE -> "quote_keyboard"
        }
        val pageCategory = BritenixRepository.getOnlineBritenixCategory(britenixType, pageKey)
        // With no online category key, only the local groups are returned.
        val categoryKey = pageCategory.key ?: return result
        
        // The filter drops entries whose type differs from this model's type.
        val items = BritenixRepository.getOnlineBritenixList(categoryKey, britenixType.value, 0)
            .filter { it.britenixType == britenixType.value }
        // Entries are grouped by title, and one entry per title is kept; entries with a null title
        // share the "" group. For titles A, A and B, two groups remain.
        val britenixGroups = items.groupBy { it.kbGroupTitle ?: "" }
            .values
            .mapNotNull { it.firstOrNull() }
        // The cap compares the result size minus the local group count against the maximum. If the
        // 3 local groups gave 3 models, online additions stop once the size reaches 13, because 13
        // - 3 is not below 10. A group whose kbGroupKey matches a local group is skipped.
        britenixGroups.forEach { group ->
            if (result.size - localGroups.size < MAX_ONLINE_CATEGORY_COUNT
                    && localGroups.none { it.kbGroupKey == group.kbGroupKey }
            ) {
                // group.key becomes the category key, and fetchItems later passes it to
                // getOnlineBritenixDetail.
                result.add(
                    FunCategoryModel(
                        FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE,
                        group.key, group.kbGroupTitle,
                        itemColumnCount
                    )
                )
            }
        }
        return result
    }

    /**
     * 获取最近的颜文字，将其转化为 [FunItemModel] 对象
     */
    private suspend fun getRecentContents(model: FunCategoryModel): List<FunItemModel> {
        val dataType = itemDataType
        return BritenixRepository.getRecentList(britenixType)
            .map { FunItemModel(model, RecentDataItem(it), dataType) }
    }

    /**
     * Nothing is saved when the item has no data or holds another DataItem type; a picked item
     * with a null key is stored under "".
     */
    private suspend fun saveRecentBritenix(model: FunItemModel) {
        val data = model.dataItem ?: return
        val recent = when (data) {
            is BritenixDataItem -> {
                val content = data.content
                BritenixRecent(
                    key = content.key ?: "",
                    type = britenixType.value,
                    content = content.content,
                    createAt = System.currentTimeMillis()
                )
            }

            is RecentDataItem -> {
                // Re-saving a recent keeps its key and type and only refreshes createAt.
                BritenixRecent(
                    key = data.recent.key,
                    type = data.recent.type,
                    content = data.recent.content,
                    createAt = System.currentTimeMillis()
                )
            }

            else -> null
        }
        recent?.run { BritenixRepository.saveRecent(this) }
    }

    /**
     * This override and the next both cancel all tracked jobs.
     */
    override fun cancelFetchCategories() = clearDataJobs()

    override fun cancelFetchItems() = clearDataJobs()

    override fun fetchCategories(listener: OnFetchCategoriesFinishListener?) {
        val currentJob = modelScope.launch {
            // The recent category is built first, so it always sits at index 0 ahead of the
            // groups.
            val models = mutableListOf(
                FunCategoryModel(
                    FunCategoryModel.PresentType.RES_IMAGE,
                    RECENT_CATEGORY_KEY,
                    RECENT_CATEGORY_KEY,
                    itemColumnCount
                )
            )
            models.addAll(getBritenixGroups())
            models.onEach { it.itemListPageEdge = itemPageEdge }
            listener?.onFetchCategoryFinish(models)
        }
        itemJobs.add(currentJob)
    }

    /**
     * @param listener: 结果的回调会处于主线程执行
     */
    override fun fetchItems(model: FunCategoryModel?, listener: OnItemFetchedListener?) {
        // A null model or key returns early, and the listener is never called.
        if (model == null) return
        val categoryKey = model.key ?: return
        val dataType = itemDataType
        val currentJob = modelScope.launch {
            // The recent key is checked before the present type, so the recent category never
            // reaches the online or local branches.
            val result: List<FunItemModel> = if (categoryKey == RECENT_CATEGORY_KEY) {
                getRecentContents(model)
            } else if (model.presentType == FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE) {
                // A missing detail or null content list yields an empty list instead of failing.
                BritenixRepository.getOnlineBritenixDetail(categoryKey, britenixType.value)?.let { item ->
                    item.content?.map { profile ->
                        FunItemModel(
                            model,
                            BritenixDataItem(item.key ?: "", profile),
                            dataType
                        )
                    }
                } ?: emptyList()
            } else {
                // Each local profile's contents are flattened into one list; a profile with null
                // content adds nothing.
                BritenixRepository.getProfiles(categoryKey, britenixType).flatMap { item ->
                    (item.content ?: emptyList()).map { content ->
                        FunItemModel(model, BritenixDataItem(item.key, content), dataType)
                    }
                }
            }
            // Without this listener a tap on the item would not reach onItemClick.
            result.onEach { it.onItemClickListener = this@BritenixModel }
            listener?.onFetchFinish(result)
        }
        itemJobs.add(currentJob)
    }

    override fun fetchRecentData(model: FunCategoryModel?, listener: OnItemFetchedListener?) {
        val currentJob = modelScope.launch {
            // Unlike fetchItems, the null check runs inside the coroutine, so a job is still
            // recorded, and it ends without calling the listener.
            model ?: return@launch
            val result = getRecentContents(model)
            result.onEach { it.onItemClickListener = this@BritenixModel }
            listener?.onFetchFinish(result)
        }
        itemJobs.add(currentJob)
    }

    override fun getEventSender(): ShowEventTracker = eventSender

    override fun onItemClick(view: View?, position: Int, model: FunItemModel?) {
        view ?: return
        model ?: return
        val currentJob = modelScope.launch {
            val dataItem = model.dataItem ?: return@launch
            // Only an item from a category list whose profile is missing locally opens the detail
            // page; recent items always go to the typing branch.
            if (dataItem is BritenixDataItem && BritenixRepository.getProfile(dataItem.profileKey) == null) {
                openBritenixDetailPage(view.context, dataItem.profileKey, britenixType.value)
            } else {
                // The item is saved to the recent list before its text is posted as a
                // KEYBOARD_CODE_TEXT key event.
                saveRecentBritenix(model)
                EventBus.getDefault().post(
                    KeyEventHolder(
                        KeyEventHolder.EventType.KEYBOARD_CODE_TEXT,
                        dataItem.string
                    )
                )
            }
        }
        itemJobs.add(currentJob)
    }

    /**
     * Returns false, so long presses are not consumed.
     */
    override fun onItemLongClick(view: View?, position: Int, model: FunItemModel?): Boolean = false

    /**
     * Wraps a saved recent; getInt gives -1, and a null content gives an empty string.
     */
    private class RecentDataItem(val recent: BritenixRecent) : FunItemModel.DataItem {
        override fun getInt(): Int = -1

        override fun getString(): String = recent.content ?: ""
    }

    /**
     * profileKey is the key that onItemClick looks up locally and passes to the detail page.
     */
    private class BritenixDataItem(
        val profileKey: String,
        val content: BritenixContent
    ) : FunItemModel.DataItem {
        override fun getInt(): Int = -1

        override fun getString(): String = content.content ?: ""
    }
}
