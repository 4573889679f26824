// Stand-in for the 3D parallax wallpaper renderer (not served): the layers drawn still.
package com.kk.parallax.wallpaper

import com.kk.parallax3d.Scene
import com.kk.parallax3d.SceneWallpaperService

/** Live wallpaper of a parallax scene: its layers drawn still over its colour. */
class ParallaxWallpaperService : SceneWallpaperService() {
    override fun loadScene(): Scene {
        val parallax = ParallaxWallpaperConfig.getParallax(this)
        // The back layer is the last element, so the layers are drawn from the end.
        return Scene(Scene.parseColor(parallax?.bgColor), parallax?.elements.orEmpty().map { it.url }.reversed())
    }
}
