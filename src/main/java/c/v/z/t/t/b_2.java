/*
 * Keeps a Handler on the main looper and an Executor that posts each command to it, and builds j
 * from the executor passed to the constructor.
 */
package c.v.z.t.t;

import android.os.Handler;
import android.os.Looper;

import c.v.z.t.j;

import java.util.concurrent.Executor;

public class b_2 implements a {

    public final Handler b = new Handler(Looper.getMainLooper());

    // Posts every command to the main thread handler.
    public final Executor c =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    b.post(command);
                }
            };

    public final j a;

    public b_2(Executor executor) {
        a = new j(executor);
    }
}
