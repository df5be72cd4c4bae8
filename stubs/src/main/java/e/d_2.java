// Stub: callback of our own REST proxy (e.m), delivered on the main thread.
package e;

public interface d_2<T> {
    void a(b_2<T> call, l<T> response);

    void a(b_2<T> call, Throwable t);
}
