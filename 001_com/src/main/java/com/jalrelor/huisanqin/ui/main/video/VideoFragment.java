/*
 * Shows four fixed pages (short video, two channel pages, ringtone) in a ViewPager2 under a row of
 * custom tabs. The page fragments are built once in the constructor and handed back by the adapter
 * on each request. The short-video page reports slide gestures, which show the top overlay at once
 * or hide it after a 3000 ms delay; a single shared Runnable lets tab changes cancel a pending
 * hide. Selecting page 0 also hides the bottom bar and right icon, and leaving it restores them.
 * The open page is saved in onDestroyView and reopened in init.
 */
package com.jalrelor.huisanqin.ui.main.video;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.BaseRsp;
import com.jalrelor.huisanqin.databinding.FragmentVideoBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.tik.TikFragment;
import com.jalrelor.huisanqin.util.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.util3.ValueHolder;
import app.util3.WebtrendsTracker;

import app.res.LayoutIds;
import app.res.ViewIds;

public class VideoFragment extends BaseFragment<FragmentVideoBinding> {
    /**
     * Indexed by tab position in configureTab, so the order must match the keys 0..3 of
     * pageFragments.
     */
    private String[] tabTitles = {"小视频", "影视", "体育", "视频彩铃"};
    private FragmentStateAdapter pagerAdapter;
    /**
     * Saved in onDestroyView and applied in init, so a recreated view reopens the page that was
     * last shown.
     */
    private int currentPage = 0;
    /**
     * Keys 0..3 are adapter positions; init casts entry 0 to TikFragment, so that slot must hold
     * one.
     */
    private HashMap<Integer, Fragment> pageFragments = new HashMap<>();

    public VideoFragment() {
        // Pages 1 and 2 are the same class and differ only in the channel id passed under
        // BUNDLE_DATA, which YingShiFragment reads in its init.
        pageFragments.put(0, new TikFragment());
        Fragment fragment = new YingShiFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BUNDLE_DATA, "1660034271907_area");
        fragment.setArguments(bundle);
        pageFragments.put(1, fragment);
        Fragment fragment1 = new YingShiFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString(Constants.BUNDLE_DATA, "1660034303968_area");
        fragment1.setArguments(bundle1);
        pageFragments.put(2, fragment1);
        pageFragments.put(3, new MGRingFragment());
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_video;
    }

    /**
     * Called by the mediator once per tab; 14 is the unselected text size, and onTabSelected
     * raises it to 18.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(LayoutIds.item_tab_video);
        AppCompatTextView mTabText = tab.getCustomView().findViewById(ViewIds.txt);
        mTabText.setTextSize(14);
        mTabText.setTextColor(Color.WHITE);
        mTabText.setTypeface(Typeface.DEFAULT_BOLD);
        mTabText.setText(tabTitles[position]);
    }

    private void hideOverlay() {
        // Returns early because the delayed hide can run after onDestroy has set binding to null.
        if (binding == null || binding.tabLayout == null)
            return;
        binding.statusBar.setBackgroundColor(Color.TRANSPARENT);
        binding.topLayout.setVisibility(View.INVISIBLE);
        binding.tabLayout.setVisibility(View.GONE);
        binding.leftIcon.setVisibility(View.GONE);
    }

    private void showOverlay() {
        if (binding == null || binding.tabLayout == null)
            return;
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.leftIcon.setVisibility(View.VISIBLE);
        binding.topLayout.setVisibility(View.VISIBLE);
        // Restores what hideOverlay changed and sets a semi-transparent status bar colour.
        binding.statusBar.setBackgroundColor(Color.parseColor("#19817F7F"));
    }

    public void openSearch() {
        WebtrendsTracker.trackClick("0", "1", "搜索", "搜索/分类");

        Bundle bundle = new Bundle();
        bundle.putString(Constants.JUMP_DATA, Constants.VIDEO_SEARCH);
        // Needs the fragment's view to exist; openPersonalCenter differs only in its JUMP_DATA
        // value and tracking arguments.
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    public void openPersonalCenter() {
        WebtrendsTracker.trackClick("0", "6", "个人中心", "搜索/分类");

        Bundle bundle = new Bundle();
        bundle.putString(Constants.JUMP_DATA, Constants.VIDEO_PERSONAL);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Passes this fragment's arguments on to the short-video page before that page is
            // given to the adapter.
            pageFragments.get(0).setArguments(arguments);
        }

        // r is shared by the slide listener and the tab listener, so removeCallbacks(r) cancels a
        // pending hide whichever of them posted it.
        Handler handler = new Handler();
        // hides the top bar once the delay posted by the short video page has passed
        Runnable r = new Runnable() {
            @Override
            public void run() {
                hideOverlay();
                // Removes any other queued copies of this Runnable; for example, after two downs 1
                // s apart, the first copy hides the overlay at 3 s and drops the second.
                handler.removeCallbacks(this);
            }
        };
        ((TikFragment) pageFragments.get(0)).setSlideListener(new TikFragment.SlideListener() {
            @Override
            public void onUp() {
                showOverlay();
            }

            @Override
            public void onDown() {
                Log.e("tagtag", "down");
                // A hide is scheduled only while the tabs are shown; if the overlay is already
                // hidden, nothing is posted.
                if (binding.tabLayout.getVisibility() == View.VISIBLE) {
                    handler.postDelayed(r, 3000);
                }
            }

            @Override
            public void onTop() {
                showOverlay();
            }
        });

        binding.setPosition(AppInfo.getInstance().getBarHeight());
        binding.setFragment(this);

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Clears tabs left from an earlier view before the mediator adds one per page.
        binding.tabLayout.removeAllTabs();

        // Stops ViewPager2 from saving its own state; the page position comes from currentPage
        // instead.
        binding.viewPager.setSaveEnabled(false);

        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Always 4, the number of entries put in the constructor; createFragment returns
                // the stored instance rather than a new one.
                return pageFragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pageFragments.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);

        // Attaching builds one tab per adapter item and calls configureTab for each one.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::configureTab).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppCompatTextView mTabText = tab.getCustomView().findViewById(ViewIds.txt);
                mTabText.setTextSize(18);
                mTabText.setTextColor(Color.WHITE);
                // Page 0 hides the bottom bar and right icon and schedules the overlay hide; any
                // other page cancels a pending hide and shows the overlay.
                switch (tab.getPosition()) {
                    case 0:
                        appVm.bottomBarVisible.postValue(false);
                        binding.rightIcon.setVisibility(View.INVISIBLE);
                        handler.postDelayed(r, 3000);
                        break;
                    default:
                        handler.removeCallbacks(r);
                        showOverlay();
                        break;
                }

                // Only positions 0..3 are tracked; any other position falls through with no call.
                switch (tab.getPosition()) {
                    case 0:
                        WebtrendsTracker.trackClick("0", "2", "小视频", "搜索/分类");
                        break;
                    case 1:
                        WebtrendsTracker.trackClick("0", "3", "影视", "搜索/分类");
                        break;
                    case 2:
                        WebtrendsTracker.trackClick("0", "4", "体育", "搜索/分类");
                        break;
                    case 3:
                        WebtrendsTracker.trackClick("0", "5", "视频彩铃", "搜索/分类");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppCompatTextView mTabText = tab.getCustomView().findViewById(ViewIds.txt);
                mTabText.setTextSize(14);
                // Leaving page 0 undoes what selecting it did, so the bottom bar and right icon
                // return.
                if (tab.getPosition() == 0) {
                    binding.rightIcon.setVisibility(View.VISIBLE);
                    appVm.bottomBarVisible.postValue(true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // false jumps to the saved page without the scroll animation.
        binding.viewPager.setCurrentItem(currentPage, false);

        // Sent only when login info is present; both handlers are empty, so the response is not
        // used.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            NetClient.getInstance().qcoinTask().subscribe(
                    rsp -> onQcoinLoaded(rsp), throwable -> onQcoinFailed(throwable)
            );
        }
    }

    private static void onQcoinLoaded(BaseRsp rsp) throws Throwable {

    }

    private static void onQcoinFailed(Throwable throwable) throws Throwable {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the adapter to rebind the current page each time the fragment starts.
        pagerAdapter.notifyItemChanged(currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder holder) {
        Log.e("zhujw", "totik");
        // Runs on the main thread; only the value 10002 acts, switching to the short-video page
        // with the default smooth scroll.
        if (holder.getValue() == 10002) {
            binding.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView so init can reopen the same page when the view is
        // created again.
        if (binding.viewPager != null)
            currentPage = binding.viewPager.getCurrentItem();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

}
