// Stub: a small REST proxy of our own over okhttp3 (no served package reads these annotations).
// a(Class) makes the interface: each method builds a form, multipart or GET request from the
// e.a.* annotations, and its call converts the answer (c.ad as it is, or through a factory) and
// delivers the callback on the main thread.
package e;

import android.os.Handler;
import android.os.Looper;

import c.ab;
import c.ad;
import c.x;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class m {
    private final x client;
    private final okhttp3.HttpUrl baseUrl;
    private final List<e_2.a_2> factories;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    m(x client, String baseUrl, List<e_2.a_2> factories) {
        this.client = client;
        this.baseUrl = okhttp3.HttpUrl.get(baseUrl);
        this.factories = factories;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return new ProxyCall<>(method, buildRequest(method, args));
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private Request buildRequest(Method method, Object[] args) {
        String url = null;
        Map<String, String> fields = null;
        Map<String, ab> parts = null;
        List<c.w.b_2> files = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof e.a.x) url = (String) args[i];
                else if (annotation instanceof e.a.d_2) fields = (Map<String, String>) args[i];
                else if (annotation instanceof e.a.r) parts = (Map<String, ab>) args[i];
                else if (annotation instanceof e.a.q) files = (List<c.w.b_2>) args[i];
            }
        }
        Request.Builder builder = new Request.Builder().url(baseUrl.resolve(url));
        if (method.isAnnotationPresent(e.a.f_2.class)) {
            return builder.get().build();
        }
        if (method.isAnnotationPresent(e.a.l.class)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (parts != null) {
                for (Map.Entry<String, ab> entry : parts.entrySet()) {
                    multipart.addPart(MultipartBody.Part.createFormData(entry.getKey(), null, entry.getValue().body));
                }
            }
            if (files != null) {
                for (c.w.b_2 part : files) {
                    multipart.addPart(part.part);
                }
            }
            return builder.post(multipart.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.post(form.build()).build();
    }

    private class ProxyCall<T> implements b_2<T> {
        private final Method method;
        private final Request request;

        ProxyCall(Method method, Request request) {
            this.method = method;
            this.request = request;
        }

        @Override
        public void a(final d_2<T> callback) {
            final b_2<T> call = this;
            client.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call c, final IOException e) {
                    deliverFailure(callback, call, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        final l<T> result = new l<>(response.isSuccessful(), convert(response));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(call, result);
                            }
                        });
                    } catch (Exception e) {
                        deliverFailure(callback, call, e);
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        private T convert(Response response) throws IOException {
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            ad body = new ad(response.body());
            if (type == ad.class) {
                return (T) body;
            }
            for (e_2.a_2 factory : factories) {
                e_2<ad, ?> converter = factory.a(type, method.getAnnotations(), m.this);
                if (converter != null) {
                    return (T) converter.a(body);
                }
            }
            throw new IllegalArgumentException("no converter for " + type);
        }

        private void deliverFailure(final d_2<T> callback, final b_2<T> call, final Throwable t) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(call, t);
                }
            });
        }
    }

    /** Builder: a(client), a(baseUrl), a(converter factory), a() build. */
    public static class a_2 {
        private x client;
        private String baseUrl;
        private final List<e_2.a_2> factories = new ArrayList<>();

        public a_2 a(x client) {
            this.client = client;
            return this;
        }

        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public a_2 a(e_2.a_2 factory) {
            factories.add(factory);
            return this;
        }

        public m a() {
            return new m(client, baseUrl, factories);
        }
    }
}
