package com.belbenor.net;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import c.ab;
import c.ac;
import c.ad;
import c.u;
import c.v;
import c.w;
import c.x;

import com.belbenor.app.PoemApplication;
import com.belbenor.app.R;
import com.belbenor.util.NetworkHelper;
import com.belbenor.util.UserSession;

import e.b_2;
import e.d_2;
import e.e_2;
import e.l;
import e.m;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static ApiClient instance = new ApiClient();
    private ApiService api;

    private ApiClient() {
        u interceptor = new u() {
            @Override
            public ac a(u.a_2 chain) throws IOException {
                ac originResponse = chain.a(chain.a());
                ac response = originResponse.g().a();
                return response;
            }
        };

        x client = new x.a_2()
                .a(15, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .c(15, TimeUnit.SECONDS)
                .a(interceptor)
                .a(true)
                .a();

        api = createApi(client);
    }

    private ApiService createApi(x client) {
        try {
            return new m.a_2()
                    .a(client)
                    .a("http://www.yiban.cn/")
                    .a(JsonConverterFactory.create())
                    .a()
                    .a(ApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    private void send(String url, final Map<String, String> params, ApiCallback apiCallback) {
        if (!params.containsKey("user_token")) {
            params.put("user_token", "poem");
        }

        if (!params.containsKey("user_name")) {
            params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        }

        b_2<JSONObject> call = api.post(url, params);
        call.a(apiCallback);
    }

    public void request(String url, Map<String, String> params, ApiCallback callback) {
        send(url, params, callback);
    }

    public void upload(String url, Map<String, String> params, List<File> fileList, ApiCallback callback) {
        if (!params.containsKey("user_token")) {
            params.put("user_token", "poem");
        }

        List<w.b_2> partList = new ArrayList<>();
        Map<String, ab> partMap = new HashMap<>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            ab body = ab.a(v.a("text/plain"), value);
            partMap.put(key, body);
        }

        for (File file : fileList) {
            w.b_2 part = w.b_2.a("image", file.getName(),
                    ab.a(v.a("image/jpg"), file));
            partList.add(part);
        }

        b_2<JSONObject> uploadCall = api.upload(url, partMap, partList);
        uploadCall.a(callback);
    }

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

    public abstract static class ApiCallback implements d_2<JSONObject> {
        public abstract void onSuccess(JSONObject body);

        public abstract void onFailed(JSONObject body);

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
        public void a(b_2<JSONObject> call, l<JSONObject> response) {
            try {
                if (response.a()) {
                    JSONObject body = response.b();
                    if (body == null) {
                        onFailed(buildErrorJson("服务器返回数据为空"));
                        return;
                    }
                    int retCode = body.optInt("retCode");
                    if (retCode == 200) {
                        // 请求成功时回调
                        onSuccess(body);
                    } else if (retCode == 501) {
                        // 回调后再发出本地广播
                        onSuccess(body);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LocalBroadcastManager.getInstance(PoemApplication.getContext())
                                        .sendBroadcast(new Intent(PoemApplication.tokenExpireAction));
                            }
                        }).start();
                    } else {
                        onFailed(buildErrorJson(body.optString("retMessage")));
                    }
                } else {
                    JSONObject body = (JSONObject) response.b();
                    if (body != null) {
                        return;
                    }
                    onFailed(buildErrorJson("服务器返回数据为空"));
                }
            } catch (Exception e) {
                onFailed(buildErrorJson("抱歉没有找到相应的数据"));
            }
        }

        @Override
        public void a(b_2<JSONObject> call, Throwable t) {
            onFailed(buildErrorJson(t.getMessage()));
        }
    }

    private static class JsonConverterFactory extends e_2.a_2 {
        public static e_2.a_2 create() {
            return new e_2.a_2() {
                @Override
                public e_2<ad, JSONObject> a(Type type, Annotation[] annotations, m retrofit) {
                    return new e_2<ad, JSONObject>() {
                        @Override
                        public JSONObject a(ad value) {
                            String body;
                            try {
                                body = value.e();
                                JSONObject bodyJson = new JSONObject(body);
                                return bodyJson;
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
