package fm;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one disposable; the DISPOSED marker means terminated. Terminal signals set the marker
 * without disposing the held disposable.
 */
public final class c extends AtomicReference<zl.b_2> implements wl.c, zl.b_2 {
    @Override
    public void a(zl.b_2 disposable) {
        cm.b_2.setOnce(this, disposable);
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
        lazySet(cm.b_2.DISPOSED);
    }

    @Override
    public void onError(Throwable error) {
        // The error is wrapped in am.c before going to nm.a.p.
        lazySet(cm.b_2.DISPOSED);
        nm.a.p(new am.c(error));
    }
}
