/*
 * Opens the user profile editor, showing UserInfoFragment under a back arrow. Unlike the other
 * launchers, it is started for a result.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.UserInfoFragment;

public class UpdateUserInfoActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, UpdateUserInfoActivity.class);
        // Request code 101 is passed back to the calling activity's onActivityResult when this
        // screen finishes.
        activity.startActivityForResult(intent, 101);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return UserInfoFragment.newInstance();
    }
}
