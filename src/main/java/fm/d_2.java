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

public final class d_2<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    final Action d;
    final Consumer<? super Throwable> c;
    final Consumer<? super T> b;
    final Consumer<? super Disposable> e;

    /**
     * One callback per signal; a throw from any of them is caught here.
     */
    public d_2(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction, Consumer<? super Disposable> onSubscribeConsumer) {
        this.b = onNextConsumer;
        this.c = onErrorConsumer;
        this.d = onCompleteAction;
        this.e = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // e runs only when setOnce accepts the disposable; if e throws, that disposable is
        // disposed and the error goes through onError.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.e.accept(this);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                disposable.dispose();
                onError(error);
            }
        }
    }

    @Override
    public void onNext(T value) {
        // Values after disposal are dropped; a throwing b disposes the held disposable and routes
        // the error to c.
        if (!isDisposed()) {
            try {
                this.b.accept(value);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                ((Disposable) get()).dispose();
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
            // DISPOSED is set before d runs, so any later or re-entrant signal is ignored; a
            // throwing d goes to nm.a.p.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.d.run();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(error);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // Errors after termination go to nm.a.p; if c throws, both errors are sent together
        // wrapped in am.a.
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.c.accept(error);
            } catch (Throwable callbackError) {
                Exceptions.throwIfFatal(callbackError);
                RxJavaPlugins.onError(new CompositeException(error, callbackError));
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }
}
