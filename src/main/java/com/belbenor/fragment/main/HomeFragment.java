/*
 * Hosts the two-page main screen: a ViewPager holding the recommended poems page and the author
 * list page, kept in step with a bottom navigation bar that belongs to the host activity. initView
 * registers a receiver for the app's sign-in and sign-out broadcasts, sets up the action bar,
 * builds the page list and adapter, and asks the server for version info, offering a download
 * dialog when the server version differs from the installed one. Navigation taps move the pager
 * and page swipes check the matching menu item; the third menu item opens a profile screen chosen
 * by login state. release unregisters the receiver and nulls the page list, which async callbacks
 * check before use.
 */
package com.belbenor.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.belbenor.activity.SelfActivity;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.InteractiveListFragment;
import com.belbenor.fragment.author.AuthorFragment;
import com.belbenor.model.VersionInfo;
import com.belbenor.net.ApiClient;
import com.belbenor.util.AppUtils;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.FileHelper;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.UserSession;
import com.belbenor.view.b.BaseDialogFragment;
import com.belbenor.view.b.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主界面fragment
 */
public class HomeFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private SignReceiver signReceiver;
    /**
     * Pages in pager order: index 0 is the recommend page, index 1 the author page, matching the
     * indexes used in onNavigationItemSelected; set to null in release.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 显示第几个页面
     */
    public void selectPage(int index) {
        // The scroll is animated; the page change listener then checks the matching menu item.
        viewPager.setCurrentItem(index, true);
    }

    @Override
    protected void initView(View view) {
        signReceiver = new SignReceiver();
        // Both actions go to one receiver, which branches on the action string.
        BroadcastHelper.registerReceiver(signReceiver, "android.intent.action.sign.out");
        BroadcastHelper.registerReceiver(signReceiver, "android.intent.action.sign.in");
        activity.setBackEnabled(false);
        activity.setRightIcon(R.mipmap.search_icon1);
        activity.setActionBarTitle(getString(R.string.app_name));

        viewPager = view.findViewById(R.id.viewpager);
        // The bottom bar lives in the host activity's layout, not this fragment's view, so it is
        // looked up on activity.
        bottomNavigation = activity.findViewById(R.id.bottom_view);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // Clearing first keeps exactly two pages if initView runs again for a recreated view.
        fragments.clear();
        fragments.add(RecommendFragment.newInstance());
        fragments.add(AuthorFragment.newInstance());
        // The child fragment manager nests the pages under this fragment.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both alive, so switching does not rebuild either
        // page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Page position is used directly as the menu index, so pages 0 and 1 check the
                // first two menu items.
                bottomNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        loadVersionInfo();
    }

    @Override
    protected void loadData(String url, Map<String, String> params) { }

    @Override
    protected void release() {
        // The receiver is unregistered while its reference is still set, then the fields are
        // cleared.
        BroadcastHelper.unregisterReceiver(signReceiver);
        viewPager = null;
        fragments.clear();
        fragments = null;
        signReceiver = null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.recommend_item:
                selectPage(0);
                break;
            case R.id.author_item:
                selectPage(1);
                break;
            case R.id.my_item:
                // The profile is an activity, not a pager page: logged-in users go to
                // SelfActivity's screen, everyone else to the no-login screen.
                if (UserSession.getInstance().isLoggedIn()) {
                    SelfActivity.switchFragment(activity);
                } else {
                    SelfNoLoginActivity.switchFragment(activity);
                }
                break;
        }
        // Returning false tells BottomNavigationView not to show the item as selected here; the
        // checked state is set instead by onPageSelected.
        return false;
    }

    private void loadVersionInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The version request sends an empty parameter map.
        ApiClient.getInstance().addComment("http://203.0.113.10/Poem/http/versionInfo", hashMap, new ApiClient.ApiCallback() {
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "onSuccess: body = " + response.toString());
                if (fragments == null) return; // the screen has gone
                final VersionInfo versionInfo = GsonHelper
                        .fromJson(response.optJSONObject("retData").toString(), VersionInfo.class);
                int versionCode = AppUtils.getVersionCode(activity);
                // Any difference, older or newer, shows the dialog; only an equal version code
                // shows nothing.
                if (versionInfo.getVersion() != versionCode) {
                    ConfirmDialog.newInstance(getString(R.string.app_name), versionInfo.getDescription(),
                            getString(R.string.txt_cancel) + "," + getString(R.string.txt_download),
                            new BaseDialogFragment.OnDialogButtonClickListener() {
                                public void onButtonClick(BaseDialogFragment dialog, int id) {
                                    // Only the button with id 211 starts the APK check and
                                    // download; every button dismisses the dialog.
                                    if (id == 211) FileHelper.checkAndDownloadApk(activity);
                                    dialog.dismiss();
                                }
                            }).show(getChildFragmentManager(), getTag());
                }
            }

            public void onFailed(JSONObject response) {
                Log.d(TAG, "onFailed: body = " + response.toString());
                showToast(response.optString("error_result"));
            }
        });
    }

    private final class SignReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is matched against the same literal strings registered in initView.
            if (!TextUtils.isEmpty(action) && "android.intent.action.sign.out".equals(action)) {
                if (fragments == null) return;
                for (BaseFragment baseFragment : fragments) {
                    // Sign-out clears the recommend page's selection states by passing null for
                    // both lists.
                    if (baseFragment instanceof RecommendFragment)
                        ((InteractiveListFragment) baseFragment).updateSelectionStates(null, null);
                }
            } else if (!TextUtils.isEmpty(action) && "android.intent.action.sign.in".equals(action)) {
                if (fragments == null) return;
                // Sign-in makes the recommend page reload its poem ids; the cast holds because
                // RecommendFragment extends InteractiveListFragment.
                for (BaseFragment baseFragment : fragments)
                    if (baseFragment instanceof RecommendFragment) ((InteractiveListFragment) baseFragment).loadPoemIds();
            }
        }
    }

    private final class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the same list object as the outer fragments field, so clearing that list also
         * empties this adapter's count.
         */
        private final List<BaseFragment> fragments;

        public HomePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public int getCount() {
            return fragments.size();
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
