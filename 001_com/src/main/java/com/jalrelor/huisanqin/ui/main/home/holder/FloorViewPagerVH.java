/*
 * Shows a home-page floor as a rounded image banner with an optional title. The constructor sizes
 * the banner from the holder width and the floor type. bind sets the title and feeds the floor's
 * modulars to the banner. The inner BannerAdapter loads each picture with Glide and, on a tap,
 * logs the click and passes the modular to onModularClick.
 */
package com.jalrelor.huisanqin.ui.main.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.databinding.HomeFloorViewpagerBinding;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.util3.WebtrendsTracker;

import app.res.LayoutIds;
import app.res.ViewIds;

public class FloorViewPagerVH extends BaseHolder<HomeFloorViewpagerBinding> {
    private BannerAdapter bannerAdapter;

    public FloorViewPagerVH(@NonNull HomeFloorViewpagerBinding itemBinding, int indexWidth, int floorType) {
        super(itemBinding, indexWidth);
        itemBinding.banner.setRoundCorner(8);
        bannerAdapter = new BannerAdapter();
        itemBinding.banner.setAdapter(bannerAdapter);
        // Height keeps a 160:343 ratio to the width, or 100:343 for floor type 8; a 686 px width
        // gives 320, or 200 for type 8, and integer division drops any remainder.
        int bannerH = width * 160 / 343;
        if (floorType == 8)
            bannerH = width * 100 / 343;
        LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) itemBinding.banner.getLayoutParams();
        vlp.height = bannerH;
    }

    @Override
    public void bind(FloorsBean indexBean, long bindId) {
        // A null or empty title clears the binding's visible flag and leaves the old text in
        // place.
        if (TextUtils.isEmpty(indexBean.getFloorTitle())) {
            binding.setVisible(false);
        } else {
            binding.titleText.setText(indexBean.getFloorTitle());
            binding.setVisible(true);
        }
        binding.banner.create(indexBean.getModulars());
    }
    public class BannerAdapter extends BaseBannerAdapter<FloorsBean.ModularsDTO> {
        @Override
        public int getLayoutId(int viewType) {
            return LayoutIds.child_vp_img;
        }

        @Override
        protected void bindData(BaseViewHolder<FloorsBean.ModularsDTO> holder, FloorsBean.ModularsDTO o, final int position, int pageSize) {
            ImageView view = (AppCompatImageView) holder.findViewById(ViewIds.img);
            Glide.with(view).load(o.getInfoPicurl()).centerCrop().into(view);
            // The listener keeps the page index and modular given to this bind call.
            view.setOnClickListener((v) -> onBannerClick(position, o, v));
        }

        private void onBannerClick(int position, FloorsBean.ModularsDTO o, View v) {
            // The click is reported with the page index + 1, so the first page reports "1".
            WebtrendsTracker.trackClick("D", String.valueOf(position + 1), o.getInfoJumpurl(), "banner-轮播");
            onModularClick(o);
        }
    }
}
