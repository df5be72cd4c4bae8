// Stub: the app's shortened name for OkHttp's media type, wrapping okhttp3.MediaType.
package c;

public class v {
    public final okhttp3.MediaType type;

    v(okhttp3.MediaType type) {
        this.type = type;
    }

    public static v a(String type) {
        return new v(okhttp3.MediaType.parse(type));
    }
}
