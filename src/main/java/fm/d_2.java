package fm;

import java.util.concurrent.atomic.AtomicReference;

import wl.n_2;

public final class d_2<T> extends AtomicReference<zl.b_2> implements n_2<T>, zl.b_2 {
    final bm.a d;
    final bm.d_2<? super Throwable> c;
    final bm.d_2<? super T> b;
    final bm.d_2<? super zl.b_2> e;

    /**
     * One callback per signal; a throw from any of them is caught here.
     */
    public d_2(bm.d_2<? super T> onNextConsumer, bm.d_2<? super Throwable> onErrorConsumer, bm.a onCompleteAction, bm.d_2<? super zl.b_2> onSubscribeConsumer) {
        this.b = onNextConsumer;
        this.c = onErrorConsumer;
        this.d = onCompleteAction;
        this.e = onSubscribeConsumer;
    }

    @Override
    public void a(zl.b_2 disposable) {
        // e runs only when setOnce accepts the disposable; if e throws, that disposable is
        // disposed and the error goes through onError.
        if (cm.b_2.setOnce(this, disposable)) {
            try {
                this.e.accept(this);
            } catch (Throwable error) {
                am.b_2.b(error);
                disposable.dispose();
                onError(error);
            }
        }
    }

    @Override
    public void b(T value) {
        // Values after disposal are dropped; a throwing b disposes the held disposable and routes
        // the error to c.
        if (!isDisposed()) {
            try {
                this.b.accept(value);
            } catch (Throwable error) {
                am.b_2.b(error);
                ((zl.b_2) get()).dispose();
                onError(error);
            }
        }
    }

    @Override
    public void dispose() {
        cm.b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == cm.b_2.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // DISPOSED is set before d runs, so any later or re-entrant signal is ignored; a
            // throwing d goes to nm.a.p.
            lazySet(cm.b_2.DISPOSED);
            try {
                this.d.run();
            } catch (Throwable error) {
                am.b_2.b(error);
                nm.a.p(error);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // Errors after termination go to nm.a.p; if c throws, both errors are sent together
        // wrapped in am.a.
        if (!isDisposed()) {
            lazySet(cm.b_2.DISPOSED);
            try {
                this.c.accept(error);
            } catch (Throwable callbackError) {
                am.b_2.b(callbackError);
                nm.a.p(new am.a(error, callbackError));
            }
        } else {
            nm.a.p(error);
        }
    }
}
