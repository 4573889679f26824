package fm;

import wl.n_2;

public abstract class a<T, R> implements n_2<T>, em.a<R> {
    protected boolean e;
    protected final n_2<? super R> b;
    protected em.a<T> d;
    protected int f;
    protected zl.b_2 c;

    public a(n_2<? super R> observer) {
        this.b = observer;
    }

    @Override
    public final void a(zl.b_2 disposable) {
        if (cm.b_2.validate(this.c, disposable)) {
            this.c = disposable;
            if (disposable instanceof em.a) {
                this.d = (em.a) disposable;
            }
            if (d()) {
                this.b.a(this);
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
        am.b_2.b(error);
        this.c.dispose();
        onError(error);
    }

    /**
     * Returns 0 without asking d when d is absent or mode has bit 4 set; only a non-zero result is
     * stored in f.
     */
    protected final int f(int mode) {
        em.b_2 queueFuseable = this.d;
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
            nm.a.p(error);
            return;
        }
        this.e = true;
        this.b.onError(error);
    }
}
