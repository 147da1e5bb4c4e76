/*
 * Checks under Robolectric what the test expects of two library pieces. The first is a b_2 built
 * on a four-thread pool. Work given to its c from another thread must wait until the main looper
 * idles and then run on the main thread. Work given to its a must run on pool threads, one task at
 * a time and in submission order. The second is c.v.z.u.a. When constraints are met, it must
 * finish the outer worker with the inner worker's result once that result arrives. When l_2 is
 * set, it must settle the outer worker as retry at once.
 */
package c.v.z;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import c.v.z.t.t.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void taskExecutorRunsOnMainThreadAndInOrderOneAtATimeOnTheGivenExecutor() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        b_2 tasks = new b_2(pool);
        List<Object> ran = new Vector<>();
        // The task is posted from a separate thread, and the test joins that thread first. The
        // empty list then shows that nothing ran until the looper was idled.
        Thread poster = new Thread(() -> tasks.c.execute(() -> ran.add(Thread.currentThread())));
        poster.start();
        poster.join();
        assertTrue(ran.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(getMainLooper().getThread()), ran);

        ran.clear();
        AtomicInteger running = new AtomicInteger();
        for (int i = 0; i < 20; i++) {
            int n = i;
            // Each task asserts that it is the only one running and sleeps for a millisecond, so
            // any overlap or reordering would be caught.
            tasks.a.execute(() -> {
                assertEquals(1, running.incrementAndGet());
                assertNotSame(getMainLooper().getThread(), Thread.currentThread());
                LockSupport.parkNanos(1000000);
                ran.add(n);
                running.decrementAndGet();
            });
        }
        tasks.a.execute(pool::shutdown); // runs last, when the others are done
        // The pool terminates only after the final shutdown task has run, so all twenty numbers
        // are in ran before the order check.
        pool.awaitTermination(5, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            assertEquals(i, ran.get(i));
        }
    }

    @Test
    public void constraintCheckHandsOnTheInnerFutureOrRetries() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        ConstraintTrackingWorker inner = new ConstraintTrackingWorker();
        new c.v.z.u.a(worker, inner.m).run();
        assertFalse(worker.m.isDone());
        inner.m.set("success");
        assertTrue(worker.m.isDone());
        assertEquals("success", worker.m.get());

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.l_2 = true;
        new c.v.z.u.a(unmet, new ConstraintTrackingWorker().m).run();
        assertTrue(unmet.m.isDone());
        assertEquals(ConstraintTrackingWorker.RETRY, unmet.m.get());
    }
}
