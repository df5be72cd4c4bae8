/*
 * Defaults for the single-fragment pages: back arrow hidden, right button hidden, and the shared
 * base layout. Subclasses override only the flags they need.
 */
package com.belbenor.activity;

import com.belbenor.app.R;

public abstract class BaseActivity extends FragmentHostActivity {
    @Override
    protected boolean requestPermissions() {
        return false;
    }
    @Override
    protected boolean showRightButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

}
