/*
 * Opens the change-password screen. switchFragment starts this activity with the fade, and the
 * host shows UpdatePwdFragment under a back arrow.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.UpdatePwdFragment;

public class UpdatePasswordActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, UpdatePasswordActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return UpdatePwdFragment.newInstance();
    }

}
