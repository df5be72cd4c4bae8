// Stand-in: the QQ share listener (no QQ open SDK is served): a(Object) done, a(d_2) error,
// a() cancel.
package com.tencent.tauth;

public interface b_2 {
    void a(Object response);

    void a(d_2 error);

    void a();
}
