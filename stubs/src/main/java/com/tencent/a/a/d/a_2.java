// Stub: the app's shortened name for the WeChat SDK's SendMessageToWX; a_3 is its request:
// a transaction, c message, d scene (0 chat, 1 moments, 2 favourites).
package com.tencent.a.a.d;

public class a_2 {
    public static class a_3 {
        public String a;
        public c_2 c;
        public int d;
    }
}
