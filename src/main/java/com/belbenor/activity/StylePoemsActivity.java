/*
 * Shows poems of one style. start stores the name under "style_name", and createFragment reads it
 * back, sets it as the title and passes it to StylePoemsFragment.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.browse.StylePoemsFragment;
import com.belbenor.fragment.main.BaseFragment;

public class StylePoemsActivity extends BaseActivity {
    public static void start(AppCompatActivity activity, String styleName) {
        Intent intent = new Intent(activity, StylePoemsActivity.class);
        intent.putExtra("style_name", styleName);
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
        String style = intent.getStringExtra("style_name");
        // Safe to call here because the host initialises the action bar before createFragment.
        setActionBarTitle(style);
        return StylePoemsFragment.newInstance(style);
    }
}
