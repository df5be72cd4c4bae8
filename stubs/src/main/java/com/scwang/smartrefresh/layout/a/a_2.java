// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the default footer creator.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {
    d_2 a(Context context, h layout);
}
