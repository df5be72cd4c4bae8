/*
 * Singleton wrapper around one Retrofit ApiService. It runs on an OkHttp client with 15-second
 * connect, read and write timeouts and retry on connection failure. The nested converter turns
 * each response body into an org.json JSONObject. Every request is enqueued with an ApiCallback,
 * which routes the reply to onSuccess or onFailed by HTTP status and the body's retCode. The named
 * endpoint methods all go through send, which fills in user_token and user_name when missing and
 * posts the map as a form; upload builds a multipart request instead.
 */
package com.belbenor.net;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belbenor.app.PoemApplication;
import com.belbenor.app.R;
import com.belbenor.util.NetworkHelper;
import com.belbenor.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiClient {
    /**
     * The instance is created eagerly when the class loads, so the client and its ApiService are
     * built once and shared by every caller.
     */
    private static ApiClient instance = new ApiClient();
    private ApiService api;

    private ApiClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The response is passed through as a rebuilt copy with nothing changed.
                return chain.proceed(chain.request()).newBuilder().build();
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .build();

        api = createApi(client);
    }

    private ApiService createApi(OkHttpClient client) {
        try {
            // Callers always pass a full URL through @Url, and Retrofit uses an absolute @Url in
            // place of this base URL.
            return new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://www.yiban.cn/")
                    .addConverterFactory(JsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Changes the caller's map in place, adding defaults only for keys that are absent.
     * UserInfoFragment's user_name, for example, is kept as given.
     */
    private void send(String url, final Map<String, String> params, ApiCallback apiCallback) {
        if (!params.containsKey("user_token")) {
            params.put("user_token", "poem");
        }

        if (!params.containsKey("user_name")) {
            // The session user is read on every send, so a map without user_name needs UserSession
            // to hold user info at call time.
            params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        }

        // enqueue sends the request in the background. On Android, Retrofit delivers the callback
        // on the main thread, which is why the fragments can touch views inside it.
        api.post(url, params).enqueue(apiCallback);
    }

    public void request(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    /**
     * Each parameter becomes a text/plain part. Every file becomes a part under the same field
     * name "image" with its own file name, so two files give two "image" parts. Unlike send, this
     * method does not fill in user_name.
     */
    public void upload(String url, Map<String, String> params, List<File> fileList, ApiCallback callback) {
        if (!params.containsKey("user_token")) {
            params.put("user_token", "poem");
        }

        List<MultipartBody.Part> partList = new ArrayList<>();
        Map<String, RequestBody> partMap = new HashMap<>();
        for (String key : params.keySet()) {
            partMap.put(key, RequestBody.create(MediaType.parse("text/plain"), params.get(key)));
        }

        for (File file : fileList) {
            partList.add(MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), file)));
        }

        api.upload(url, partMap, partList).enqueue(callback);
    }

    /**
     * This and the endpoint methods below are identical apart from their names; each one just
     * forwards to send.
     */
    public void getHomeData(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void getPoemList(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void getComments(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void getFavorites(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void loadUserInfo(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void updateUserInfo(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void addComment(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void updatePassword(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void deleteComment(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void likePoem(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void getNotices(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void postPoem(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void getMessages(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void sendMessage(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    /**
     * Callers implement only onSuccess and onFailed. Retrofit calls onResponse and onFailure,
     * which turn every outcome into one of those two with a JSONObject.
     */
    public abstract static class ApiCallback implements Callback<JSONObject> {
        public abstract void onSuccess(JSONObject body);

        public abstract void onFailed(JSONObject body);

        /**
         * Wraps the message under error_result, the key the fragments read in onFailed. When the
         * device has no network, the no-network string replaces the given message.
         */
        private JSONObject buildErrorJson(String error) {
            JSONObject errorBody;
            try {
                errorBody = new JSONObject();
                Context context = PoemApplication.getContext();
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    errorBody.put("error_result", context.getString(R.string.txt_no_network));
                    return errorBody;
                }

                errorBody.put("error_result", error);
                return errorBody;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
            try {
                // isSuccessful means an HTTP status from 200 to 299; after that, retCode in the
                // body decides the branch.
                if (response.isSuccessful()) {
                    JSONObject body = response.body();
                    if (body == null) {
                        onFailed(buildErrorJson("服务器返回数据为空"));
                        return;
                    }
                    // optInt yields 0 when retCode is missing or not numeric, so such a body falls
                    // to the final else and onFailed.
                    int retCode = body.optInt("retCode");
                    if (retCode == 200) {
                        // 请求成功时回调
                        onSuccess(body);
                    } else if (retCode == 501) {
                        // 回调后再发出本地广播
                        onSuccess(body);
                        // The local broadcast is sent only after onSuccess has returned, so the
                        // caller sees the body before any receiver of tokenExpireAction acts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalBroadcastManager.getInstance(PoemApplication.getContext())
                                        .sendBroadcast(new Intent(PoemApplication.tokenExpireAction));
                            }
                        }).start();
                    } else {
                        // Any other retCode passes the server's retMessage as the error_result
                        // text.
                        onFailed(buildErrorJson(body.optString("retMessage")));
                    }
                } else {
                    JSONObject body = response.body();
                    if (body != null) {
                        return;
                    }
                    onFailed(buildErrorJson("服务器返回数据为空"));
                }
            } catch (Exception e) {
                // This catch also covers exceptions thrown by a subclass's onSuccess or onFailed.
                // A failing onSuccess therefore leads to an onFailed call with this fixed message.
                onFailed(buildErrorJson("抱歉没有找到相应的数据"));
            }
        }

        @Override
        public void onFailure(Call<JSONObject> call, Throwable t) {
            // Timeouts and connection errors arrive here. Their message is used unless the device
            // is offline, in which case the no-network text is shown.
            onFailed(buildErrorJson(t.getMessage()));
        }
    }

    private static class JsonConverterFactory extends Converter.Factory {
        public static Converter.Factory create() {
            return new Converter.Factory() {
                @Override
                public Converter<ResponseBody, JSONObject> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    return new Converter<ResponseBody, JSONObject>() {
                        @Override
                        public JSONObject convert(ResponseBody value) throws IOException {
                            try {
                                // string() reads the whole body into memory. On a parse error this
                                // converter returns null, and onResponse then treats the reply as
                                // an empty body.
                                return new JSONObject(value.string());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    };
                }
            };
        }
    }
}
