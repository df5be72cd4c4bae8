/*
 * A RecyclerView that installs a vertical LinearLayoutManager from whichever constructor is used,
 * so it can list items with no further setup.
 */
package com.belbenor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LinearRecyclerView extends RecyclerView {

    public LinearRecyclerView(Context context) {
        super(context);
        setupLayout(context);
    }

    public LinearRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public LinearRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(context);
    }

    /**
     * Called from all three constructors after super. A subclass may override it to install
     * another manager, but the override runs before the subclass's own fields are initialised.
     */
    protected void setupLayout(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }
}
