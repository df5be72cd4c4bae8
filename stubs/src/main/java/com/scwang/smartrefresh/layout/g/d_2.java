// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the listener: a(h) load more, b(h) refresh.
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.h;

public interface d_2 {
    void a(h layout);

    void b(h layout);
}
