/*
 * Opens the about screen: switchFragment starts this activity with the fade animation, and the
 * host then shows AboutFragment with the back arrow visible because requestPermissions returns
 * true.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.AboutFragment;

public class AboutActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return AboutFragment.newInstance();
    }
}
