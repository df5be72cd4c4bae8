/*
 * Opens the poem tab screen. start stores the chosen form under "form_name", while createFragment
 * builds PoemTabFragment without reading that extra back.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment.poem.PoemTabFragment;

public class PoemActivity extends BaseActivity {
    public static void start(AppCompatActivity activity, String formName) {
        Intent intent = new Intent(activity, PoemActivity.class);
        intent.putExtra("form_name", formName);
        activity.startActivity(intent);
        applyFadeTransition(activity);
    }

    @Override
    protected boolean requestPermissions() {
        return true;
    }

    @Override
    protected BaseFragment createFragment() {
        return PoemTabFragment.newInstance();
    }
}
