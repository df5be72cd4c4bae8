/*
 * Opens the favourites screen with the fade transition and shows LoveFragment under a back arrow.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment2.LoveFragment;

public class MyLoveActivity extends BaseActivity {
    public static void switchFragment(FragmentHostActivity activity) {
        Intent intent = new Intent(activity, MyLoveActivity.class);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        // The title is set before the fragment exists, relying on the host building the action bar
        // first.
        setActionBarTitle(getString(R.string.txt_my_love));
        return LoveFragment.newInstance();
    }
}
