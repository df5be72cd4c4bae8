// Stub: the app's shortened name for OkHttp's request, wrapping okhttp3.Request.
package c;

public class aa {
    public final okhttp3.Request request;

    public aa(okhttp3.Request request) {
        this.request = request;
    }
}
