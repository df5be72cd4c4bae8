// Stub: the app's shortened name for OkHttp's client, handed on to okhttp3.OkHttpClient.
package c;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class x {
    public final okhttp3.OkHttpClient client;

    x(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /** Builder: a(n, unit) connect, b read, c write timeout; a(u) interceptor; a(boolean) retry; a() build. */
    public static class a_2 {
        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public a_2 a(final u interceptor) {
            builder.addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(final Chain chain) throws IOException {
                    return interceptor.a(new u.a_2() {
                        @Override
                        public aa a() {
                            return new aa(chain.request());
                        }

                        @Override
                        public ac a(aa request) throws IOException {
                            return new ac(chain.proceed(request.request));
                        }
                    }).response;
                }
            });
            return this;
        }

        public a_2 a(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
