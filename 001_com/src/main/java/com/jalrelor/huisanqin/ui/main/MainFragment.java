package com.jalrelor.huisanqin.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentMainBinding;
import com.jalrelor.huisanqin.ui.main.home.HomeFragment;
import com.jalrelor.huisanqin.ui.main.mine.MineFragment;
import com.jalrelor.huisanqin.ui.main.service.ServiceFragment;
import com.jalrelor.huisanqin.ui.main.video.VideoFragment;
import com.jalrelor.huisanqin.util.Constants;

import callback.RefreshCallback;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The module's main page: the home, service, video and mine tabs, chosen in the bottom bar. Choosing
 * home again refreshes it; the video tab hides the bar while its short videos play full screen.
 */
public class MainFragment extends BaseFragment<FragmentMainBinding> {
    /** Told when the home tab is chosen again (the last home page made). */
    public static RefreshCallback homeReselectListener;

    private static final int[] TABS = {ViewIds.home, ViewIds.service, ViewIds.video, ViewIds.mine};
    private FragmentStateAdapter pages;

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_main;
    }

    @Override
    protected void init() {
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setSaveEnabled(false); // the pages' states stay with the adapter, which outlives the view
        pages = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                int tab = TABS[position];
                if (tab == ViewIds.service) {
                    return new ServiceFragment();
                } else if (tab == ViewIds.video) {
                    // the tab is the module's main page: its short videos show as the home page's do
                    Bundle from = new Bundle();
                    from.putString(Constants.BUNDLE_FROM, Constants.PAGE_MAIN);
                    VideoFragment video = new VideoFragment();
                    video.setArguments(from);
                    return video;
                } else if (tab == ViewIds.mine) {
                    return new MineFragment();
                }
                return new HomeFragment();
            }

            @Override
            public int getItemCount() {
                return TABS.length;
            }
        };
        binding.bottomNav.setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == item.getItemId()) {
                    binding.viewPager.setCurrentItem(i, false);
                    showBottomBar();
                    return true;
                }
            }
            return false;
        });
        binding.bottomNav.setOnNavigationItemReselectedListener(item -> {
            if (item.getItemId() == ViewIds.home && homeReselectListener != null) {
                homeReselectListener.onFinish();
            }
        });
        appVm.bottomBarVisible.observe(this, visible -> showBottomBar());
    }

    /** The video tab's page is kept built beside the tabs next to it: its hiding of the bar holds only while it shows. */
    private void showBottomBar() {
        boolean hide = TABS[binding.viewPager.getCurrentItem()] == ViewIds.video && Boolean.FALSE.equals(appVm.bottomBarVisible.getValue());
        binding.bottomNav.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * BaseFragment keeps the view when the page comes back from the back stack, but the tabs' views
     * go with it: the pager lets its pages go with the view and takes them (made again from their
     * states) when the view comes back.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.viewPager.setAdapter(pages);
    }

    @Override
    public void onDestroyView() {
        binding.viewPager.setAdapter(null);
        super.onDestroyView();
    }
}
