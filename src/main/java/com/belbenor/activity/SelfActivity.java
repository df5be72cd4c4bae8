/*
 * Personal center screen showing SelfFragment under a back arrow. On Back, a sign-out broadcast
 * goes out if UserSession reports no logged-in user, then the host's finish closes the screen.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment.main.SelfFragment;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.UserSession;

public class SelfActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, SelfActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }

    @Override
    protected BaseFragment createFragment() {
        return SelfFragment.newInstance();
    }

    @Override
    public void onBackPressed() {
        // Checked when Back is pressed. In both cases super then finishes the activity.
        if (!UserSession.getInstance().isLoggedIn()) {
            BroadcastHelper.sendBroadcast("android.intent.action.sign.out");
        }
        super.onBackPressed();
    }
}
