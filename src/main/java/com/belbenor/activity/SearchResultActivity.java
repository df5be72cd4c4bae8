/*
 * Shows results for one query. start stores it under searchNameKey, and createFragment uses it
 * both as the title and as the argument of RecommendFragment's search instance.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment.main.RecommendFragment;

public class SearchResultActivity extends BaseActivity {
    /**
     * start and createFragment both read this static field, so the key they use is always the same
     * value.
     */
    public static String searchNameKey = "search_name";

    public static void start(AppCompatActivity activity, String searchName) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(searchNameKey, searchName);
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }

    @Override
    protected BaseFragment createFragment() {
        // Read twice from the same Intent. A missing extra gives null for both the title and the
        // fragment argument.
        setActionBarTitle(getIntent().getStringExtra(searchNameKey));
        return RecommendFragment.newSearchInstance(getIntent().getStringExtra(searchNameKey));
    }

}
