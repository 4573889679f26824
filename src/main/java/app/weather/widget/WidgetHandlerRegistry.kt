package app.weather.widget

/**
 * The renderer of each home-screen widget, by app widget id, kept for the life of the process so
 * a widget is redrawn by the same renderer (and its state, such as a scheduled alarm) each time.
 */
object WidgetHandlerRegistry {

    private val handlers = HashMap<Int, BaseWidgetHelper>()

    fun handlers(): HashMap<Int, BaseWidgetHelper> = handlers

    fun getHandler(appWidgetId: Int): BaseWidgetHelper? = handlers[appWidgetId]

    fun removeHandler(appWidgetId: Int) {
        handlers.remove(appWidgetId)
    }
}
