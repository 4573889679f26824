package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.CharacterItem

/** The head entry of the result list. */
object EditItemDone : Item

/** A completed part of the font (partType 0 to 3) with its characters. */
class EditorItemGroup(val partType: Int, val name: String, val items: List<CharacterItem>) : Item

/** A part of the font not drawn yet; bottomText shows its progress. */
class EditorAddItem(val partType: Int, val name: String, val bottomText: String) : Item
