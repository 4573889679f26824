/*
 * Abstract callback with three hooks: a value of type T, an AppException, and a Disposable.
 */
package app.handler;

import app.error.AppException;
import io.reactivex.disposables.Disposable;

public abstract class EventHandler<T> {
    public abstract void onValue(T value);

    public abstract void onFirst(AppException t);

    public abstract void onSecond(Disposable d);
}
