// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the classic header, a line of text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends TextView implements RefreshHeader {
    private boolean showTime = true;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("正在刷新…");
    }

    /** Whether the header shows the time of the last refresh. */
    public ClassicsHeader setEnableLastTime(boolean showTime) {
        this.showTime = showTime;
        return this;
    }

    /** Called by the layout when a refresh starts. */
    public void onRefreshStart() {
        setText(showTime ? "正在刷新… " + DateFormat.getTimeInstance().format(new Date()) : "正在刷新…");
    }
}
