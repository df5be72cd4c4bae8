// Stub: the app's shortened name for the WeChat SDK's web-page object (a = its URL).
package com.tencent.a.a.d;

public class e_2 {
    public String a;
}
