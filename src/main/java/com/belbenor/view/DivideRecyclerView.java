package com.belbenor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.util.AttributeSet;

/**
 * 带分割线的纵向列表
 */
public class DivideRecyclerView extends LinearRecyclerView {

    public DivideRecyclerView(Context context) {
        super(context);
    }

    public DivideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupLayout(Context context) {
        super.setupLayout(context);
        addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }
}
