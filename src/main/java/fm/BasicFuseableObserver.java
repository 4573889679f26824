package fm;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
    protected boolean done;
    protected final Observer<? super R> downstream;
    protected QueueDisposable<T> qd;
    protected int sourceMode;
    protected Disposable upstream;

    public BasicFuseableObserver(Observer<? super R> observer) {
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof QueueDisposable) {
                this.qd = (QueueDisposable) disposable;
            }
            if (beforeDownstream()) {
                this.downstream.onSubscribe(this);
                afterDownstream();
            }
        }
    }

    protected void afterDownstream() {
    }

    protected boolean beforeDownstream() {
        return true;
    }

    /**
     * clear and isEmpty require qd to be set, which happens only when the disposable passed to
     * onSubscribe was a QueueDisposable.
     */
    @Override
    public void clear() {
        this.qd.clear();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    /**
     * upstream is disposed before the error is forwarded through onError.
     */
    protected final void fail(Throwable error) {
        Exceptions.throwIfFatal(error);
        this.upstream.dispose();
        onError(error);
    }

    /**
     * Returns 0 without asking qd when qd is absent or mode has the BOUNDARY bit set; only a
     * non-zero result is stored in sourceMode.
     */
    protected final int transitiveBoundaryFusion(int mode) {
        QueueFuseable queueFuseable = this.qd;
        if (queueFuseable == null || (mode & QueueFuseable.BOUNDARY) != 0) {
            return 0;
        }
        int requestFusion = queueFuseable.requestFusion(mode);
        if (requestFusion != 0) {
            this.sourceMode = requestFusion;
        }
        return requestFusion;
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return this.qd.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * done makes termination one-shot: a second onComplete is dropped, and a later error goes to
     * RxJavaPlugins.onError instead of downstream.
     */
    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        this.done = true;
        this.downstream.onError(error);
    }
}
