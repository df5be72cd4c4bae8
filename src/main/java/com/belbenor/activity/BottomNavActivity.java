/*
 * Same hidden back arrow and right button as the plain base, but the fragment is hosted in the
 * bottom-navigation layout. Subclasses still supply createFragment.
 */
package com.belbenor.activity;

import com.belbenor.app.R;

/**
 * 主页面导航条
 */

abstract public class BottomNavActivity extends FragmentHostActivity {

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
        return R.layout.actionbar_bottom_navigation;
    }

}
