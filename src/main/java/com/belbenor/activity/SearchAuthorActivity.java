/*
 * Hosts the same SearchFragment as SearchActivity, under a back arrow. start is the entry point
 * that SearchPoemActivity uses for the special author grid entry.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.browse.SearchFragment;
import com.belbenor.fragment.main.BaseFragment;

public class SearchAuthorActivity extends BaseActivity {
    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SearchAuthorActivity.class);
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return SearchFragment.newInstance();
    }
}
