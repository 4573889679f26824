package app.observer

import io.reactivex.Observer

/** The base of the repositories' observers: each forwards the stream's events to its EventHandler. */
abstract class ObserverBase<T : Any> : Observer<T>
