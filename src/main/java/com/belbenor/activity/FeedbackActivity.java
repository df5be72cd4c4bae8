/*
 * Opens the feedback screen. switchFragment starts this activity with the fade transition, and the
 * host shows FeedbackFragment with the back arrow enabled.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return FeedbackFragment.newInstance();
    }
}
