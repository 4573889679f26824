/*
 * Drives the try-out chat by pushing messages one at a time through a single LiveData, which holds
 * only the latest one. inputInitial posts a greeting or guide, then a cool font recommendation
 * fetched from the remote data source; inputTextMsg posts the user's text. preparePostShowIme sets
 * keyboard editor extras once per view model, based on the same type codes.
 */
package com.bralerix.themetry.ui.chat

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callback.MessageCallback
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.data.source.DataSetRemoteDataSource
import extensions.getString
import keyboard.host.EditorExtras
import app.britenix.BritenixType
import app.theme.ThemeManager
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.coolfont.CoolFontManager
import com.bralerix.coolfont.model.toCoolFontResourceItemList
import com.bralerix.handwriting.model.BaseFontItem
import item.CoolFontRecommendMessage
import item.GreetingMessage
import item.GuideMessage
import item.TextMessage
import item.TypedItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    private val _chatMsg = MutableLiveData<TypedItem?>()
    val chatMsg: LiveData<TypedItem?> = _chatMsg
    /**
     * Makes preparePostShowIme act only on its first call.
     */
    private var requestedEntry = false

    /**
     * Uses only the first "coolFont" category for "preview_page" and page 0 of its data, returning
     * null when there is no category or no items. For example, 4 fonts become a 5-entry list with
     * the ad or placeholder at index 1.
     */
    private suspend fun getCoolFontRecommend(): CoolFontRecommendMessage? {
        val list = DataSetRemoteDataSource.getCategories("coolFont", "preview_page")
        val category = list.firstOrNull() ?: return null
        val data = DataSetRemoteDataSource.getCoolFontData(category.key, 0)
        val dataList = data.toCoolFontResourceItemList()
        if (dataList.isEmpty()) {
            return null
        }
        val cils = CoolFontManager.getInstance().addedCoolFonts
        dataList.forEach {
            val res = it.resource
            res.isAdded = cils.contains(res)
        }

        // The list is typed Any because it mixes font items with the ad entry.
        val muteList = dataList.toMutableList<Any>()
        val nativeAd = MessageCallback.instance.getNativeAd()
        // The second slot holds an ad, or a placeholder when none is ready.
        muteList.add(1, nativeAd ?: AdPlaceholder)
        return CoolFontRecommendMessage(category.name, muteList)
    }

    /**
     * Types 16, 17, 18 and 10 have fixed titles; any other type gets the custom-theme title only
     * when the package name resolves to a custom theme.
     */
    private fun getGreeting(type: Int, themePackageName: String): String {
        val textRes = when (type) {
            16 -> R.string.tryout_chat_title_britenix
            17 -> R.string.tryout_chat_title_text_art
            18 -> R.string.tryout_chat_title_quote
            10 -> R.string.tryout_chat_title_cool_font
            else -> {
                if (ThemeManager.getInstance().getCustomTheme(themePackageName) != null) {
                    R.string.tryout_chat_title_custom_theme
                } else {
                    R.string.tryout_chat_title_content
                }
            }
        }
        return getString(textRes)
    }

    fun inputInitial(type: Int, themePackageName: String) {
        viewModelScope.launch {
            delay(200)
            // Types 19 and 20 try out a self-designed font.
            if (type == 19 || type == 20) {
                val greeting = getString(R.string.diy_font_tryout_guid_title)
                _chatMsg.value = GuideMessage(greeting)
            } else {
                _chatMsg.value = GreetingMessage(getGreeting(type, themePackageName))
            }
            // If the recommendation is null, only the greeting is shown.
            val coolFontRecommend = getCoolFontRecommend() ?: return@launch
            _chatMsg.value = coolFontRecommend
        }
    }

    /**
     * viewModelScope runs on the main dispatcher, which setting a LiveData value requires.
     */
    fun inputTextMsg(msg: String) {
        viewModelScope.launch {
            _chatMsg.value = TextMessage(msg)
        }
    }

    /**
     * Only the first call takes effect; a later call with a different type is ignored.
     */
    fun preparePostShowIme(type: Int, arguments: Intent?) {
        if (requestedEntry) return
        requestedEntry = true

        var britenixType: BritenixType? = null
        var fontDesignType: Int? = null
        when (type) {
            16 -> britenixType = BritenixType.BRITENIX
            17 -> britenixType = BritenixType.TEXT_ART
            18 -> britenixType = BritenixType.QUOTE

            19, 20 -> fontDesignType = type
        }
        if (britenixType != null) {
            val groupKey = arguments?.getStringExtra("extra_britenix_group_key")
            // An absent group key is passed on as an empty string.
            EditorExtras.setBritenixExtras(britenixType.value, groupKey ?: "")
        } else if (fontDesignType != null) {
            val design = StickerDesignRepository.getPendingFontId()
            // Own-font extras are set only when the pending item is a BaseFontItem; otherwise no
            // extras are set.
            if (design is BaseFontItem) {
                EditorExtras.setOwnFontExtras(design.key)
            }
        }
    }

}
