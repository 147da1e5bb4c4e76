package androidx.work.impl.workers;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker with the shrunk members that c.v.z.u.a uses:
 * its lock k, l_2 (true while its constraints are unmet), b() and its result future m.
 */
public class ConstraintTrackingWorker {

    /** The result that b() settles: the work is to be tried again. */
    public static final String RETRY = "retry";

    public final Object k = new Object();
    public volatile boolean l_2;
    public final Result m = new Result();

    /** Settles the result as "retry". */
    public void b() {
        m.set(RETRY);
    }

    /**
     * The worker's result future, itself a future that a constraint check can hand on to another
     * worker; Guava's AbstractFuture does the work.
     */
    public static class Result extends AbstractFuture<Object> {

        @Override
        public boolean set(Object value) {
            return super.set(value);
        }

        /** Completes with the given future's outcome once it has one. */
        public boolean n(ListenableFuture<?> future) {
            return setFuture(future);
        }
    }
}
