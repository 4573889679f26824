/*
 * Decides by exact string match which launcher types may show a splash ad. The annotation itself
 * has no members and is kept only in source.
 */
package com.bralerix.app.splash

/**
 * 开屏页广告展示的入口类型
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.TYPE
)
annotation class LaunchTypeAllowList {

    companion object {
        /**
         * Returns true for the listed menu, widget and push types and for "0", which
         * SplashViewModel passes when an intent has no launcher_type extra; any other string gives
         * false.
         */
        fun isAllowed(type: String): Boolean {
            return when (type) {
                "menu_preferences",
                "menu_cool_font_banner",
                "menu_kao_emoji",
                "menu_keyboard",
                "menu_sticker_design",
                "menu_diy_font_add",
                "menu_diy_font_other_unlock",
                "menu_diy_theme",
                "menu_language",
                "menu_cool_font_add",
                "menu_cool_font_detail",
                "host_widget_open",
                "custom_push" -> true

                "0" -> true
                else -> false
            }
        }
    }
}
