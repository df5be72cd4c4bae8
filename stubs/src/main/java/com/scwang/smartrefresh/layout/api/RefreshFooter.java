// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): a footer view (a View that implements this).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
