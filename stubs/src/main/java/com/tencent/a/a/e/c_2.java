// Stub: the app's shortened name for the WeChat SDK's API factory, handed on to
// com.tencent.mm.opensdk.openapi.WXAPIFactory (com.tencent.mm.opensdk:wechat-sdk-android).
package com.tencent.a.a.e;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class c_2 {
    public static a_2 a(Context context, String appId) {
        return new a_2(WXAPIFactory.createWXAPI(context, appId));
    }
}
