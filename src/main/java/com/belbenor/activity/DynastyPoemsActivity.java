/*
 * Shows poems of one dynasty. start stores the name under "dynasty_name", and createFragment reads
 * it back, uses it as the title and passes it to DynastyPoemsFragment.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.browse.DynastyPoemsFragment;
import com.belbenor.fragment.main.BaseFragment;

public class DynastyPoemsActivity extends BaseActivity {
    public static void start(AppCompatActivity activity, String dynastyName) {
        Intent intent = new Intent(activity, DynastyPoemsActivity.class);
        intent.putExtra("dynasty_name", dynastyName);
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
        String dynasty = intent.getStringExtra("dynasty_name");
        // Works here only because the host sets up the action bar before it calls createFragment.
        // A null extra gives a null title.
        setActionBarTitle(dynasty);
        return DynastyPoemsFragment.newInstance(dynasty);
    }
}
