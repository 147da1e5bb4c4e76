package c.v.z.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runnable that either calls the worker's b() or passes the future to the worker's m, depending on
 * l_2.
 */
public class a implements Runnable {
    public final ConstraintTrackingWorker f;
    public final ListenableFuture e;

    public a(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.f = worker;
        this.e = future;
    }

    /**
     * Under the worker's lock, calls b() when l_2 is set, otherwise
     * hands the stored future over to the worker's m.
     */
    @Override
    public void run() {
        // The check of l_2 and the action it chooses happen under one lock on f.k, so l_2 cannot
        // change between them.
        synchronized (f.k) {
            if (f.l_2) {
                f.b();
            } else {
                f.m.n(this.e);
            }
        }
    }
}
