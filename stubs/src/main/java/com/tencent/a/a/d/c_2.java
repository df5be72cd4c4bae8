// Stub: the app's shortened name for the WeChat SDK's media message: b title, c description,
// d thumbnail (PNG bytes).
package com.tencent.a.a.d;

public class c_2 {
    public final e_2 a;
    public String b;
    public String c;
    public byte[] d;

    public c_2(e_2 webpage) {
        this.a = webpage;
    }
}
