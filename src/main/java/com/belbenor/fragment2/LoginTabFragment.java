/*
 * Hosts the login and register pages in a tab pager and keeps the action bar title in step with
 * the selected tab.
 */
package com.belbenor.fragment2;

import android.support.design.widget.TabLayout;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.fragment.poem.PoemTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录与注册
 */
public class LoginTabFragment extends PoemTabFragment {

    public static BaseFragment newInstance() {
        return new LoginTabFragment();
    }

    @Override
    protected void setupPages() {
        activity.setActionBarTitle("登录");
        List<BaseFragment> fragments = new ArrayList<>();
        final String[] titles = getResources().getStringArray(R.array.tab_login);
        // Keeps every page alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(titles.length);
        // Only the first two titles get pages: 0 is login and 1 is register. Any further title is
        // skipped, though the adapter still receives the full title array.
        for (int i = 0, length = titles.length; i < length; i++) {
            BaseFragment fragment;
            if (i == 0) {
                fragment = LoginFragment.newInstance();
            } else if (i == 1) {
                fragment = RegisterFragment.newInstance();
            } else {
                continue;
            }
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                fragments, titles));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The selected tab's title replaces the fixed login title set at the start.
                activity.setActionBarTitle(titles[position]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
