/*
 * Login and registration screen showing LoginTabFragment with the back arrow and right button.
 * switchFragment starts it from an activity with the action "go_self_center", while start launches
 * it from a fragment with no action.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.LoginTabFragment;

public class SelfNoLoginActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, SelfNoLoginActivity.class);
        // Only this launch path sets an action, so the two entries differ by Intent action.
        intent.setAction("go_self_center");
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    /**
     * 去登录注册
     */
    public static void start(BaseFragment fragment) {
        // A fragment not attached to an activity has nothing to start from or fade, so the call
        // does nothing.
        if (fragment.getActivity() == null) {
            return ;
        }
        Intent intent = new Intent(fragment.getActivity(), SelfNoLoginActivity.class);
        fragment.startActivity(intent);
        applyFadeTransition(fragment.getActivity());
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return LoginTabFragment.newInstance();
    }

    @Override
    protected boolean showRightButton() {
        return true;
    }
}
