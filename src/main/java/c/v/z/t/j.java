package c.v.z.t;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the tasks handed to execute one after another, in the order given, on the executor passed
 * in; never two at once.
 */
public class j implements Executor {

    // Tasks waiting their turn.
    public final ArrayDeque<Runnable> a = new ArrayDeque<>();

    // The executor the tasks run on.
    public final Executor b;

    // The task handed to b and not yet finished, or null when none is.
    public Runnable c;

    public j(Executor executor) {
        b = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        // The wrapper calls a() in finally, so the next task starts even when this one throws.
        a.add(() -> {
            try {
                command.run();
            } finally {
                a();
            }
        });
        // Start one only when none is running; otherwise the running task's finally call picks
        // this one up.
        if (c == null) {
            a();
        }
    }

    // Hands the next waiting task, if any, to b.
    public synchronized void a() {
        c = a.poll();
        if (c != null) {
            b.execute(c);
        }
    }
}
