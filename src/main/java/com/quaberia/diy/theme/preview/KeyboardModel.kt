package com.quaberia.diy.theme.preview

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * The key layout of the DIY preview keyboard, read from an xml resource of <Row> elements holding
 * <Key> elements (label, hint, icon, code, width as a percent share of the row). Rows share the
 * keyboard height equally.
 */
class KeyboardModel {

    class Key2(
        private val x: Int,
        private val y: Int,
        private val width: Int,
        private val height: Int,
        private val label: String,
        private val hintLabel: String,
        private val iconName: String,
        private val code: Int
    ) {
        fun getX(): Int = x
        fun getY(): Int = y
        fun getWidth(): Int = width
        fun getHeight(): Int = height
        fun getLabel(): String = label
        fun getHintLabel(): String = hintLabel
        fun getIconName(): String = iconName
        fun getCode(): Int = code
    }

    private val keys = ArrayList<Key2>()
    private var height = 0

    fun load(context: Context, xmlResId: Int, width: Int, height: Int) {
        keys.clear()
        this.height = height
        val rows = ArrayList<List<Map<String, String>>>()
        var row: MutableList<Map<String, String>>? = null
        val parser = context.resources.getXml(xmlResId)
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "Row" -> row = ArrayList<Map<String, String>>().also { rows.add(it) }
                    "Key" -> row?.add((0 until parser.attributeCount).associate {
                        parser.getAttributeName(it) to parser.getAttributeValue(it)
                    })
                }
            }
        } finally {
            parser.close()
        }
        if (rows.isEmpty()) return
        val rowHeight = height / rows.size
        rows.forEachIndexed { index, keyList ->
            val rowWidth = keyList.sumOf { it["width"]?.toIntOrNull() ?: 10 }
            // A row narrower than 100% is centred.
            var x = width * (100 - rowWidth) / 200
            for (attrs in keyList) {
                val keyWidth = width * (attrs["width"]?.toIntOrNull() ?: 10) / 100
                val label = attrs["label"] ?: ""
                val code = attrs["code"]?.toIntOrNull() ?: label.firstOrNull()?.code ?: 0
                keys.add(
                    Key2(x, index * rowHeight, keyWidth, rowHeight, label,
                        attrs["hint"] ?: "", attrs["icon"] ?: "", code)
                )
                x += keyWidth
            }
        }
    }

    fun getKeys(): List<Key2> = keys

    fun getHeight(): Int = height
}
