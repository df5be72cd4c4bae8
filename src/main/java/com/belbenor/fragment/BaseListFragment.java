/*
 * Base for paged lists driven by a pull-to-refresh layout. A pull resets to page 1 and clears
 * items; a load-more advances pageIndex while it stays within pageCount. Both re-run initView,
 * which ends with loadFromArguments to fetch that page. Subclasses fill items, set pageCount and
 * call finishRefreshAndLoad when a reply is handled; needsPaging decides whether load-more is
 * enabled at all.
 */
package com.belbenor.fragment;

import android.view.View;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.view.LinearRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用的列表Fragment<br/>
 * 实现了下拉加载和上拉加载<br/>
 */
public abstract class BaseListFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Created by subclasses when the first data arrives; it stays null until then, so uses of it
     * are null-checked.
     */
    protected BaseAdapter2 adapter;

    /**
     * 页号，<strong>默认为1</strong>
     */
    protected int pageIndex = 1;

    /**
     * 总页数
     */
    protected int pageCount = 1;

    /**
     * Holds every loaded page in order. release sets it to null, which the subclasses' callbacks
     * check to see that the screen is gone.
     */
    protected List<BaseEntity> items = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    protected LinearRecyclerView recyclerView;

    @Override
    protected void initView(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.my_recyclerView);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(this);
            refreshLayout.setEnableLoadMore(needsPaging());
        }
        loadFromArguments();
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Example: with pageIndex 2 and pageCount 3, page 3 is requested. At pageIndex 3 the test
        // fails, so only the no-more-data toast is shown and the spinners are stopped.
        if (pageIndex + 1 <= pageCount) {
            pageIndex++;
            initView(getView());
        } else {
            showToast(getString(R.string.txt_no_more_data));
            finishRefreshAndLoad();
        }

    }

    @Override
    protected void release() {
        refreshLayout = null;
        recyclerView = null;
        items.clear();
        items = null;
    }

    // 下拉刷新，从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        items.clear();
        initView(getView());
    }

    protected boolean needsPaging() { return false; }

    protected void finishRefreshAndLoad() {
        // Returns quietly after release or when the layout has no refresh view.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
