package com.bralerix.app.data.model.ins.story

/**
 * A story template: a thumbnail, the background picture and the pictures laid over it, each in a
 * rect given in fractions (0..1) of the canvas.
 */
data class StoryTemplate(
    val key: String? = null,
    val title: String? = null,
    val thumbUrl: String? = null,
    val imgUrl: String? = null,
    val layers: List<StoryTemplateLayer?>? = null,
)

data class StoryTemplateLayer(
    val url: String? = null,
    val x1: Float = 0f,
    val y1: Float = 0f,
    val x2: Float = 1f,
    val y2: Float = 1f,
)
