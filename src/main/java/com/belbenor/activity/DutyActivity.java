/*
 * Opens the duty screen. switchFragment starts a new activity with the fade rather than swapping a
 * fragment in place, and the host shows DutyFragment under a back arrow.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.DutyFragment;

public class DutyActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, DutyActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return DutyFragment.newInstance();
    }
}
