// Stand-in: the QQ share error (no QQ open SDK is served): a code, b message.
package com.tencent.tauth;

public class d_2 {
    public final int a;
    public final String b;

    public d_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
