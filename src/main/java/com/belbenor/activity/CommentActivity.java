/*
 * Opens the comment screen for one poem. start stores title, content and id under "poem_title",
 * "poem_cont" and "poem_id" and fades in. createFragment builds CommentFragment with no arguments,
 * and the back arrow is shown.
 */
package com.belbenor.activity;

import android.content.Intent;

import com.belbenor.fragment.CommentFragment;
import com.belbenor.fragment.main.BaseFragment;

public class CommentActivity extends BaseActivity {
    public static void start(FragmentHostActivity activity,
                             String poemTitle,
                             String poemContent,
                             String poemId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("poem_title", poemTitle);
        intent.putExtra("poem_cont", poemContent);
        intent.putExtra("poem_id", poemId);
        activity.startActivity(intent);
        FragmentHostActivity.applyFadeTransition(activity);
    }
    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return CommentFragment.newInstance();
    }
}
