// Stub: the app's shortened name for OkHttp's interceptor; x.a_2.a(u) hands it to okhttp3.
package c;

import java.io.IOException;

public interface u {
    ac a(a_2 chain) throws IOException;

    /** The chain: a() the request, a(request) proceeds with it. */
    interface a_2 {
        aa a();

        ac a(aa request) throws IOException;
    }
}
