package app.listitem

import listitem.SelectableItem

/**
 * One page of the story editor's font panel (font styles, textures). onSelected is told when a text
 * layer is chosen, before that layer's own settings are marked on the page.
 */
interface ActionItem2 : SelectableItem
