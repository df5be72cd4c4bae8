// Stub: a call of our own REST proxy (e.m); a(callback) enqueues it on the okhttp3 client.
package e;

public interface b_2<T> {
    void a(d_2<T> callback);
}
