// Stand-in for the QQ open SDK's share entry (no QQ SDK is served, and there is no QQ app here).
// shareToQQ(activity, params, listener) takes the share as QQ would: it checks that a title and target
// URL are given and answers the listener, with what it received or with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "title and targetUrl are required"));
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("appId", appId);
            for (String key : new String[]{"title", "summary", "targetUrl", "imageUrl", "appName"}) {
                answer.put(key, params.getString(key));
            }
            answer.put("cflag", params.getInt("cflag"));
            listener.onComplete(answer);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
