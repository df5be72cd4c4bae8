/*
 * Hosts a tab strip over a ViewPager whose pages are PoemListFragment lists, one per title in
 * R.array.tab_poem, with page i requesting poem type i + 1. initView links the tabs to the pager
 * and calls setupPages to fill titles and pages. It then uses the intent extra "form_name" to pick
 * the opening tab and title. The tab listener, when added, keeps the action bar title in step with
 * the selected tab; the container itself loads no data.
 */
package com.belbenor.fragment.poem;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoemTabFragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * Shared with TabPagerAdapter by reference, so filling or clearing this list changes what the
     * pager adapter serves.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles;

    public static BaseFragment newInstance() {
        return new PoemTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poem;
    }

    @Override
    protected void initView(View root) {
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.my_viewPager);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。

        // setupPages has to run before the form_name check, because titles is null until it is
        // loaded there.
        setupPages();

        // When the launching intent carries "form_name", the matching tab is opened and its name
        // is shown as the title.
        if (null != titles && titles.length > 0) {
            String formName = activity.getIntent().getStringExtra("form_name");
            if (TextUtils.isEmpty(formName)) {
                // This return also skips adding the tab listener below. Without "form_name", tab
                // changes do not update the title.
                return;
            }
            // Only the first four titles are compared. A name that matches none of them leaves the
            // pager on its current page, but the title is still set to that name.
            if (formName.equals(titles[0])) {
                viewPager.setCurrentItem(0);
            } else if (formName.equals(titles[1])) {
                viewPager.setCurrentItem(1);
            } else if (formName.equals(titles[2])) {
                viewPager.setCurrentItem(2);
            } else if (formName.equals(titles[3])) {
                viewPager.setCurrentItem(3);
            }
            activity.setActionBarTitle(formName);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != titles && titles.length > 0) {
                    activity.setActionBarTitle(titles[tab.getPosition()]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Nothing is fetched here; each PoemListFragment page has its own loadData.
     */
    @Override
    protected void loadData(String url, Map<String, String> params) {
    }

    @Override
    protected void release() {
        tabLayout = null;
        viewPager = null;
        fragments.clear();
        fragments = null;
    }

    protected void setupPages() {
        fragments.clear();
        titles = getResources().getStringArray(R.array.tab_poem);
        // The offscreen limit equals the number of titles, so every page stays alive once created
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        // The loop starts at 1, so poem types are 1-based: with four titles the pages request
        // types 1, 2, 3 and 4.
        for (int i = 1; i <= titles.length; i++) {
            fragments.add(PoemListFragment.newInstance(i));
        }

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles;
        private final List<BaseFragment> fragments;

        /**
         * getCount follows the fragment list while getPageTitle indexes titles by the same
         * position, so titles must have at least as many entries as the list.
         */
        public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
