package d.b.c.a.a;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the shrunk ListenableFuture: Guava's does the work. */
public interface a<V> extends ListenableFuture<V> {
}
