package com.jalrelor.huisanqin.ui.main.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelor.huisanqin.bean.FloorsBean;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.bean.WaterfallBean;
import com.jalrelor.huisanqin.databinding.HomeFloorEmtryBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorImgBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorNoticeBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorOneTwoBinding;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleBinding;
import com.jalrelor.huisanqin.ui.main.home.HomeFragment;
import com.jalrelor.huisanqin.ui.main.home.holder.BaseHolder;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorLinearOnlyFourVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorNoticeVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorOneImgVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorOneTwoVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorStaggeredVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorTikVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorViewPagerVH;
import com.jalrelor.huisanqin.ui.main.home.holder.FloorViewPagerVHOne;

import java.util.ArrayList;

import app.res.LayoutIds;
import java.util.List;

/**
 * The floors of the home page, each shown by the holder of its kind. A floor's kind is the number
 * that ends its code ("HSQAPPF001" is kind 1): 1 and 8 a carousel of banners (8 the low one), 2 one
 * banner, 3 one picture, 4 one big and two small entries, 5 four entries in a row, 6 the headlines,
 * 22 the waterfall of offers, 23 the short videos; any other kind (20, the search words shown in
 * the page's bar) takes no room.
 */
public class HomeAdapter extends RecyclerView.Adapter<BaseHolder<?>> {
    private static final int KIND_EMPTY = 0;
    private static final int KIND_BANNERS = 1;
    private static final int KIND_ONE_BANNER = 2;
    private static final int KIND_IMAGE = 3;
    private static final int KIND_ONE_TWO = 4;
    private static final int KIND_FOUR = 5;
    private static final int KIND_NOTICE = 6;
    private static final int KIND_LOW_BANNERS = 8;
    private static final int KIND_WATERFALL = 22;
    private static final int KIND_TIK = 23;

    private final HomeFragment fragment;
    private final List<FloorsBean> floors = new ArrayList<>();
    private List<TikBean> tikList;
    private List<WaterfallBean> waterfallList;
    private long loadKey;

    public HomeAdapter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors.clear();
        if (floors != null) {
            this.floors.addAll(floors);
        }
        loadKey++;
        attach();
    }

    public void setTikList(List<TikBean> tikList) {
        this.tikList = tikList;
        attach();
    }

    public void setWaterfallList(List<WaterfallBean> waterfallList) {
        this.waterfallList = waterfallList;
        attach();
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    /** Hands the videos and the offers to their floors, and shows the floors again. */
    private void attach() {
        for (FloorsBean floor : floors) {
            int kind = kindOf(floor);
            if (kind == KIND_TIK) {
                floor.setTikBeans(tikList);
            } else if (kind == KIND_WATERFALL) {
                floor.setWaterfallBeans(waterfallList);
            }
        }
        notifyDataSetChanged();
    }

    static int kindOf(FloorsBean floor) {
        String code = floor.getFloorCode();
        if (code == null || !code.startsWith("HSQAPPF")) {
            return KIND_EMPTY;
        }
        try {
            return Integer.parseInt(code.substring("HSQAPPF".length()));
        } catch (NumberFormatException e) {
            return KIND_EMPTY;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int kind = kindOf(floors.get(position));
        switch (kind) {
            case KIND_BANNERS:
            case KIND_ONE_BANNER:
            case KIND_IMAGE:
            case KIND_ONE_TWO:
            case KIND_FOUR:
            case KIND_NOTICE:
            case KIND_LOW_BANNERS:
            case KIND_WATERFALL:
            case KIND_TIK:
                return kind;
            default:
                return KIND_EMPTY;
        }
    }

    @NonNull
    @Override
    public BaseHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        switch (viewType) {
            case KIND_BANNERS:
            case KIND_LOW_BANNERS:
                return new FloorViewPagerVH(DataBindingUtil.inflate(inflater, LayoutIds.home_floor_viewpager, parent, false), width, viewType);
            case KIND_ONE_BANNER:
                return new FloorViewPagerVHOne(DataBindingUtil.inflate(inflater, LayoutIds.home_floor_viewpager_only_one, parent, false), width, viewType);
            case KIND_IMAGE:
                return new FloorOneImgVH(HomeFloorImgBinding.inflate(inflater, parent, false), width);
            case KIND_ONE_TWO:
                return new FloorOneTwoVH(HomeFloorOneTwoBinding.inflate(inflater, parent, false), width);
            case KIND_FOUR:
                return new FloorLinearOnlyFourVH(DataBindingUtil.inflate(inflater, LayoutIds.home_floor_recycle_only_four, parent, false), width);
            case KIND_NOTICE:
                return new FloorNoticeVH(HomeFloorNoticeBinding.inflate(inflater, parent, false), width);
            case KIND_WATERFALL:
                return new FloorStaggeredVH(HomeFloorRecycleBinding.inflate(inflater, parent, false), width);
            case KIND_TIK:
                return new FloorTikVH(HomeFloorRecycleBinding.inflate(inflater, parent, false), width);
            default:
                return new EmptyHolder(HomeFloorEmtryBinding.inflate(inflater, parent, false), width);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<?> holder, int position) {
        holder.floor = floors.get(position);
        holder.bind(floors.get(position), loadKey);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    /** A floor that shows nothing. */
    static class EmptyHolder extends BaseHolder<HomeFloorEmtryBinding> {
        EmptyHolder(HomeFloorEmtryBinding binding, int width) {
            super(binding, width);
        }

        @Override
        public void bind(FloorsBean floorsBean, long key) {
        }
    }
}
