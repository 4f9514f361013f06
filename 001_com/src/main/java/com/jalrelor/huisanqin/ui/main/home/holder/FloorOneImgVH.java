/*
 * Shows one image from the floor's first modular and hides the whole floor when the list is null
 * or empty. A click is tracked at the fixed position "1" and forwards that same first modular to
 * onModularClick.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.databinding.HomeFloorImgBinding;

import app.util3.WebtrendsTracker;

/**
 * 一行图（热门视频）
 */
public class FloorOneImgVH extends BaseHolder<HomeFloorImgBinding> {
    public FloorOneImgVH(@NonNull HomeFloorImgBinding binding, int width) {
        super(binding, width);
    }

    @Override
    public void bind(FloorsBean floorsBean, long key) {
        if (floorsBean.getModulars() == null || floorsBean.getModulars().size() <= 0) {
            // Setting GONE, instead of just returning, keeps a recycled holder from showing a
            // previous floor's image.
            binding.getRoot().setVisibility(View.GONE);
            return;
        }

        // Needed because a recycled holder may have been hidden by an earlier empty floor.
        binding.getRoot().setVisibility(View.VISIBLE);

        binding.setImageUrl(floorsBean.getModulars().get(0).getInfoPicurl());
        binding.getRoot().setOnClickListener(v -> {
            WebtrendsTracker.trackClick("B", String.valueOf(1), "视频个人专区", "热门视频");
            onModularClick(floorsBean.getModulars().get(0));

        });
    }
}
