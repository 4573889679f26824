package app.element

/** A source of the gravity a BoxView's elements fall by: [callback] gets (x, y) on the view's axes between start and stop. */
abstract class SensorListenerBase {

    var callback: ((Float, Float) -> Unit)? = null

    abstract fun start()

    abstract fun stop()
}
