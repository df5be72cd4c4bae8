/*
 * Hosts SearchFragment with the back arrow enabled, and has no static launch helper of its own.
 */
package com.belbenor.activity;

import com.belbenor.fragment.browse.SearchFragment;
import com.belbenor.fragment.main.BaseFragment;

public class SearchActivity extends BaseActivity {
    @Override
    protected boolean requestPermissions() {
        return true;
    }
    @Override
    protected BaseFragment createFragment() {
        return SearchFragment.newInstance();
    }

}
