// Stub: the app's shortened name for OkHttp's response body, wrapping okhttp3.ResponseBody.
package c;

import java.io.IOException;
import java.io.InputStream;

public class ad {
    public final okhttp3.ResponseBody body;

    public ad(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** The whole body as text; a failed read gives null (no checked exception). */
    public String e() {
        try {
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }

    /** Length in bytes, -1 when unknown. */
    public long b() {
        return body.contentLength();
    }

    /** The body as a stream. */
    public InputStream d() {
        return body.byteStream();
    }
}
