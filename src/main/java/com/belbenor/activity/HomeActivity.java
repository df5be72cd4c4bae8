/*
 * Main screen in the bottom-navigation layout, showing HomeFragment and the right-hand button,
 * with a press-twice-to-exit Back.
 */
package com.belbenor.activity;

import android.widget.Toast;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment.main.HomeFragment;

public class HomeActivity extends BottomNavActivity {
    private long lastBackPressTime = 0;
    @Override
    protected BaseFragment createFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    protected boolean showRightButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // With the last press at 10000 ms, a press at 11500 ms (1500 ms later) exits. One at 12500
        // ms (2500 ms later) only shows the toast and records the new time. The first press always
        // toasts, since the time starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(HomeActivity.this,
                    "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return ;
        }
        super.onBackPressed();
    }
}
