// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the default footer creator.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
