/*
 * Shows a headline floor. The first modular's picture is loaded into an image with Glide, and the
 * remaining modulars run in a text banner. A floor with fewer than two modulars returns early, so
 * the views keep whatever an earlier bind set. A banner click is tracked with a 1-based position
 * and the item's jump URL, then passed to the inherited onModularClick.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import androidx.annotation.NonNull;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.databinding.HomeFloorNoticeBinding;
import com.jalrelor.huisanqin.view.TextBannerView;
import com.bumptech.glide.Glide;

import app.util3.WebtrendsTracker;

/**
 * 头条
 */
public class FloorNoticeVH extends BaseHolder<HomeFloorNoticeBinding> {
    public FloorNoticeVH(@NonNull HomeFloorNoticeBinding binding, int width) {
        super(binding, width);
    }

    @Override
    public void bind(FloorsBean floorsBean, long key) {
        if (floorsBean.getModulars() == null || floorsBean.getModulars().size() < 2) return;

        Glide.with(binding.getRoot().getContext())
                .load(floorsBean.getModulars().get(0).getInfoPicurl())
                .centerCrop().into(binding.imageView);

        // subList(1, size) leaves out the picture item, so with exactly two modulars the banner
        // gets one message.
        binding.bannerView.setMsgDatas(floorsBean.getModulars().subList(1, floorsBean.getModulars().size()));
        binding.bannerView.setChildClick(new TextBannerView.ItemClickListener() {
            @Override
            public void onItemClick(FloorsBean.ModularsDTO msgBean, int position) {
                WebtrendsTracker.trackClick("C", String.valueOf(position+1), msgBean.getInfoJumpurl(),"头条信息");
                onModularClick(msgBean);
            }
        });
    }
}
