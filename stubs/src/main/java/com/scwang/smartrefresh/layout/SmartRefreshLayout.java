// Stub: part of a small working replacement of the SmartRefreshLayout pull-to-refresh library
// (version 1.x is not served): the layout. Its one child is the content; pulling down at
// the content's top refreshes (onRefresh), pulling up at its end loads more (onLoadMore).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library's layout, which moves the header and content with the finger, this stub
 * stacks header, content and footer in a vertical LinearLayout and only shows or hides them.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreator;
    private static DefaultRefreshFooterCreater footerCreator;

    private View header;
    private View footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private boolean loadMoreEnabled = true;
    private final int touchSlop;
    private float downY;
    private int pulling; // 1 down (refresh), -1 up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // With no default creator set, the library falls back to a built-in header; this stub then
        // adds none, so a refresh shows nothing.
        if (headerCreator != null) {
            header = (View) headerCreator.createRefreshHeader(getContext(), this);
            header.setVisibility(GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            footer = (View) footerCreator.createRefreshFooter(getContext(), this);
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Whether pulling up loads more. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        for (View view : new View[]{header, footer}) {
            if (view == null) continue;
            if (colorIds.length > 0) view.setBackgroundColor(ContextCompat.getColor(getContext(), colorIds[0]));
            if (colorIds.length > 1 && view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), colorIds[1]));
            }
        }
        return this;
    }

    /** Finishes the refresh: the header hides. */
    public SmartRefreshLayout finishRefresh() {
        // The library slides the header back with an animation; here it hides at once.
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    /** Finishes loading more: the footer hides. */
    public SmartRefreshLayout finishLoadMore() {
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    private int pullDirection(float dy) {
        if (content == null) return 0;
        if (dy > touchSlop && !content.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pulling = pullDirection(ev.getY() - downY);
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) pulling = pullDirection(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                // The library refreshes only when released past a pull threshold; here any pull
                // beyond the touch slop counts.
                int direction = pulling != 0 ? pulling : pullDirection(ev.getY() - downY);
                pulling = 0;
                if (direction == 1) startRefresh();
                else if (direction == -1) startLoadMore();
                return true;
            default:
                pulling = 0;
                return true;
        }
    }

    private void startRefresh() {
        if (header != null) {
            header.setVisibility(VISIBLE);
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).onRefreshStart();
            }
        }
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        if (footer != null) footer.setVisibility(VISIBLE);
        if (listener != null) listener.onLoadMore(this);
    }
}
