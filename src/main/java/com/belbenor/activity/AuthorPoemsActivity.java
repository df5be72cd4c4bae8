/*
 * Shows the poems of one author. start stores the name under "author_name". createFragment, called
 * from the host's onCreate, reads the same key back and passes it to AuthorPoemsFragment.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.browse.AuthorPoemsFragment;
import com.belbenor.fragment.main.BaseFragment;

public class AuthorPoemsActivity extends BaseActivity {
    public static void start(AppCompatActivity activity, String authorName) {
        Intent intent = new Intent(activity, AuthorPoemsActivity.class);
        intent.putExtra("author_name", authorName);
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }

    @Override
    protected BaseFragment createFragment() {
        Intent intent = getIntent();
        // Null if the activity was started without that extra.
        String authorName = intent.getStringExtra("author_name");
        return AuthorPoemsFragment.newInstance(authorName);
    }
}
