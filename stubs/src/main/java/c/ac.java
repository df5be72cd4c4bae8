// Stub: the app's shortened name for OkHttp's response, wrapping okhttp3.Response.
package c;

public class ac {
    public final okhttp3.Response response;

    public ac(okhttp3.Response response) {
        this.response = response;
    }

    /** The response's builder. */
    public a_2 g() {
        return new a_2(response.newBuilder());
    }

    public static class a_2 {
        private final okhttp3.Response.Builder builder;

        a_2(okhttp3.Response.Builder builder) {
            this.builder = builder;
        }

        public ac a() {
            return new ac(builder.build());
        }
    }
}
