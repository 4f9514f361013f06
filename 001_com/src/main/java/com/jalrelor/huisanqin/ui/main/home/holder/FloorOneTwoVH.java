/*
 * Shows three operation slots, each bound to one of the floor's first three modulars through
 * data-binding variables. The click listeners are attached once in the constructor and read the
 * currently bound modular at click time. A rebind therefore changes what a click opens without
 * registering the listeners again. Each click is tracked with its slot number "1" to "3" before
 * being passed to onModularClick.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.databinding.HomeFloorOneTwoBinding;

import app.util3.WebtrendsTracker;

public class FloorOneTwoVH extends BaseHolder<HomeFloorOneTwoBinding> {
    public FloorOneTwoVH(@NonNull HomeFloorOneTwoBinding binding, int width) {
        super(binding, width);

        binding.imageOne.setOnClickListener(this::onBannerOneClick);
        binding.imageTwo.setOnClickListener(this::onBannerTwoClick);
        binding.imageThree.setOnClickListener(this::onBannerThreeClick);
    }

    private void onBannerOneClick(View v) {
        // The modular is null until the first bind with at least three modulars, so a click before
        // then does nothing.
        if (binding.getModularOne() == null) return;
        WebtrendsTracker.trackClick("E", "1",binding.getModularOne().getInfoJumpurl(),"banner-运营位");
        onModularClick(binding.getModularOne());
    }

    private void onBannerTwoClick(View v) {
        if (binding.getModularTwo() == null) return;
        WebtrendsTracker.trackClick("E", "2",binding.getModularTwo().getInfoJumpurl(),"banner-运营位");
        onModularClick(binding.getModularTwo());
    }
    private void onBannerThreeClick(View v) {
        if (binding.getModularThree() == null) return;
        WebtrendsTracker.trackClick("E", "3",binding.getModularThree().getInfoJumpurl(),"banner-运营位");
        onModularClick(binding.getModularThree());
    }

    @Override
    public void bind(FloorsBean floorsBean, long key) {
        // Needs at least three modulars; with two or fewer, the values from the previous bind stay
        // on the slots.
        if (floorsBean.getModulars() == null || floorsBean.getModulars().size() <= 2) return;

        binding.setModularOne(floorsBean.getModulars().get(0));
        binding.setModularTwo(floorsBean.getModulars().get(1));
        binding.setModularThree(floorsBean.getModulars().get(2));
    }
}
