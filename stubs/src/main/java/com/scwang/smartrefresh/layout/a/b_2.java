// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the default header creator.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {
    e_2 a(Context context, h layout);
}
