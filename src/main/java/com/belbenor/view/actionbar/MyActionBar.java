/*
 * An action bar with no behaviour of its own: each constructor delegates to BaseActionBar, so it
 * inflates the same layout and handles clicks the same way.
 */
package com.belbenor.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;

public class MyActionBar extends BaseActionBar{

    public MyActionBar(Context context) {
        super(context);
    }

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
