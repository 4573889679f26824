package fm;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    final Action onComplete;
    final Consumer<? super Throwable> onError;
    final Consumer<? super T> onNext;
    final Consumer<? super Disposable> onSubscribe;

    /**
     * One callback per signal; a throw from any of them is caught here.
     */
    public LambdaObserver(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction, Consumer<? super Disposable> onSubscribeConsumer) {
        this.onNext = onNextConsumer;
        this.onError = onErrorConsumer;
        this.onComplete = onCompleteAction;
        this.onSubscribe = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // onSubscribe runs only when setOnce accepts the disposable; if it throws, that disposable is
        // disposed and the error goes through onError.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.onSubscribe.accept(this);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                disposable.dispose();
                onError(error);
            }
        }
    }

    @Override
    public void onNext(T value) {
        // Values after disposal are dropped; a throwing onNext disposes the held disposable and
        // routes the error to onError.
        if (!isDisposed()) {
            try {
                this.onNext.accept(value);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                get().dispose();
                onError(error);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // DISPOSED is set before onComplete runs, so any later or re-entrant signal is
            // ignored; a throwing onComplete goes to RxJavaPlugins.onError.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onComplete.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // Errors after termination go to RxJavaPlugins.onError; if onError throws, both errors
        // are sent together wrapped in a CompositeException.
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onError.accept(error);
            } catch (Throwable callbackError) {
                Exceptions.throwIfFatal(callbackError);
                RxJavaPlugins.onError(new CompositeException(error, callbackError));
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }
}
