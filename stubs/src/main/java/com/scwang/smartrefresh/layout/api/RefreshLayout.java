// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the layout's interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Colours (resource ids) of the header and footer: background, then text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
