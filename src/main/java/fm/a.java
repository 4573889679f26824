package fm;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class a<T, R> implements Observer<T>, QueueDisposable<R> {
    protected boolean e;
    protected final Observer<? super R> b;
    protected QueueDisposable<T> d;
    protected int f;
    protected Disposable c;

    public a(Observer<? super R> observer) {
        this.b = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (DisposableHelper.validate(this.c, disposable)) {
            this.c = disposable;
            if (disposable instanceof QueueDisposable) {
                this.d = (QueueDisposable) disposable;
            }
            if (d()) {
                this.b.onSubscribe(this);
                c();
            }
        }
    }

    protected void c() {
    }

    protected boolean d() {
        return true;
    }

    /**
     * clear and isEmpty require d to be set, which happens only when the disposable passed to a
     * was an em.a.
     */
    @Override
    public void clear() {
        this.d.clear();
    }

    @Override
    public void dispose() {
        this.c.dispose();
    }

    /**
     * c is disposed before the error is forwarded through onError.
     */
    protected final void e(Throwable error) {
        Exceptions.throwIfFatal(error);
        this.c.dispose();
        onError(error);
    }

    /**
     * Returns 0 without asking d when d is absent or mode has bit 4 set; only a non-zero result is
     * stored in f.
     */
    protected final int f(int mode) {
        QueueFuseable queueFuseable = this.d;
        if (queueFuseable == null || (mode & 4) != 0) {
            return 0;
        }
        int requestFusion = queueFuseable.requestFusion(mode);
        if (requestFusion != 0) {
            this.f = requestFusion;
        }
        return requestFusion;
    }

    @Override
    public boolean isDisposed() {
        return this.c.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return this.d.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * e makes termination one-shot: a second onComplete is dropped, and a later error goes to
     * nm.a.p instead of b.
     */
    @Override
    public void onComplete() {
        if (!this.e) {
            this.e = true;
            this.b.onComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.e) {
            RxJavaPlugins.onError(error);
            return;
        }
        this.e = true;
        this.b.onError(error);
    }
}
