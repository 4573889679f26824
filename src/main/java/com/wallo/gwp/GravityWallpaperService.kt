package com.wallo.gwp

import com.kk.parallax3d.Scene
import com.kk.parallax3d.SceneWallpaperService

/** Live wallpaper of a gravity scene: its background and bodies drawn still. */
class GravityWallpaperService : SceneWallpaperService() {
    override fun loadScene(): Scene {
        val elements = GravityWallpaperConfig.getElements()
        val images = listOfNotNull(elements?.bgUrl?.takeIf { it.isNotEmpty() }) +
            elements?.elements.orEmpty().map { it.url }
        return Scene(Scene.parseColor(elements?.bgColor), images)
    }
}
