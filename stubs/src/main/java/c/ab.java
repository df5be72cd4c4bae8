// Stub: the app's shortened name for OkHttp's request body, wrapping okhttp3.RequestBody.
package c;

import java.io.File;

public class ab {
    public final okhttp3.RequestBody body;

    ab(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static ab a(v type, String content) {
        return new ab(okhttp3.RequestBody.create(type.type, content));
    }

    public static ab a(v type, File file) {
        return new ab(okhttp3.RequestBody.create(type.type, file));
    }
}
