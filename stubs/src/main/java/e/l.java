// Stub: response of our own REST proxy (e.m): a() true for HTTP 2xx, b() the converted body.
package e;

public class l<T> {
    private final boolean ok;
    private final T body;

    l(boolean ok, T body) {
        this.ok = ok;
        this.body = body;
    }

    public boolean a() {
        return ok;
    }

    public T b() {
        return body;
    }
}
