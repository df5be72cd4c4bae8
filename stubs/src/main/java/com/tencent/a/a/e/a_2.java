// Stub: the app's shortened name for the WeChat SDK's API; a(req) builds the SDK's
// SendMessageToWX.Req from the app's request and hands it to IWXAPI.sendReq.
package com.tencent.a.a.e;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class a_2 {
    private final IWXAPI api;

    a_2(IWXAPI api) {
        this.api = api;
    }

    /** Sends the request to WeChat; false when WeChat refuses it (e.g. not installed). */
    public boolean a(com.tencent.a.a.d.a_2.a_3 req) {
        WXWebpageObject webpage = new WXWebpageObject(req.c.a.a);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = req.c.b;
        message.description = req.c.c;
        message.thumbData = req.c.d;
        SendMessageToWX.Req sdkReq = new SendMessageToWX.Req();
        sdkReq.transaction = req.a;
        sdkReq.message = message;
        sdkReq.scene = req.d;
        return api.sendReq(sdkReq);
    }
}
