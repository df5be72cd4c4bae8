/*
 * Opens a poem appreciation screen. start packs the poem id, author and title into the Intent
 * extras and fades in. The host then builds an AppreciationFragment from this activity and shows
 * both the back arrow and the right-hand action bar button.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.AppreciationFragment;
import com.belbenor.fragment.main.BaseFragment;

public class AppreciationActivity extends BaseActivity {
    public static void start(FragmentHostActivity activity,
                             String poemId,
                             String poemAuthor,
                             String poemTitle) {
        Intent intent = new Intent(activity, AppreciationActivity.class);
        intent.putExtra("poem_id", poemId);
        intent.putExtra("poem_author", poemAuthor);
        intent.putExtra("poem_title", poemTitle);
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    /**
     * Set during onCreate through createFragment and null before that.
     */
    private AppreciationFragment contentFragment;

    @Override
    protected boolean requestPermissions() {
        return true;
    }

    @Override
    protected BaseFragment createFragment() {
        // The fragment receives this activity itself rather than the three extras.
        contentFragment = AppreciationFragment.newInstance(this);
        return contentFragment;
    }

    @Override
    protected boolean showRightButton() {
        return true;
    }
}
