package com.zendarel.vrbt.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.ui.card.holder.BannerTypeThreeHolder;
import com.zendarel.vrbt.ui.card.holder.BlankOneViewHolder;
import com.zendarel.vrbt.ui.card.holder.FunctionTypeHolder;
import com.zendarel.vrbt.ui.card.holder.SongListTypeHolder;
import com.zendarel.vrbt.ui.card.holder.SpaceTypeHolder;
import com.zendarel.vrbt.ui.card.holder.TitleTypeHolder;
import com.zendarel.vrbt.ui.card.holder.VideoRingADViewHolder;
import com.zendarel.vrbt.ui.card.holder.VideoRingHorizontalScrollViewHolder;
import com.zendarel.vrbt.ui.card.holder.VideoRingText2ViewHolder;
import com.zendarel.vrbt.ui.card.holder.VideoRingText3ViewHolder;
import com.zendarel.vrbt.ui.card.holder.VideoRingTitleHolder;
import com.zendarel.vrbt.ui.card.view.BannerGroupThreeView;
import com.zendarel.vrbt.ui.card.view.BlankOneView;
import com.zendarel.vrbt.ui.card.view.BlankView;
import com.zendarel.vrbt.ui.card.view.GroupOneView;
import com.zendarel.vrbt.ui.card.view.GroupTitleOneView;
import com.zendarel.vrbt.ui.card.view.MenuGroupOneView;
import com.zendarel.vrbt.ui.card.view.RingText2View;
import com.zendarel.vrbt.ui.card.view.RingText3View;
import com.zendarel.vrbt.ui.card.view.VideoRingADImageView;
import com.zendarel.vrbt.ui.card.view.VideoRingHorizontalScrollView;
import com.zendarel.vrbt.ui.card.view.VideoRingTitleView;

import java.util.List;

/**
 * The ring page's cards: each group is shown by the holder of its show type (the converter sets
 * it from the group's template) across its span of the page's 720.
 */
public class MGVrbtCardAdapter extends RecyclerView.Adapter<BaseAViewHolder> {
    public final Activity activity;
    public List<UIGroup> dataList;

    public MGVrbtCardAdapter(Activity activity, List<UIGroup> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getShowType();
    }

    @NonNull
    @Override
    public BaseAViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 10:
            case 232:
            case 238:
                return new BannerTypeThreeHolder(new BannerGroupThreeView(activity));
            case 20:
            case 22:
                return new SongListTypeHolder(new GroupOneView(activity));
            case 30:
            case 31:
            case 9264:
                return new FunctionTypeHolder(new MenuGroupOneView(activity));
            case 40:
                return new SpaceTypeHolder(new BlankView(activity));
            case 60:
                return new TitleTypeHolder(new GroupTitleOneView(activity));
            case 220:
                return new VideoRingText3ViewHolder(new RingText3View(activity));
            case 1112:
                return new BlankOneViewHolder(new BlankOneView(activity));
            case 9110:
                return new VideoRingText2ViewHolder(new RingText2View(activity));
            case 9272:
                return new VideoRingADViewHolder(new VideoRingADImageView(activity));
            case 50002:
                return new VideoRingTitleHolder(new VideoRingTitleView(activity));
            case 50004:
                return new VideoRingHorizontalScrollViewHolder(new VideoRingHorizontalScrollView(activity));
            default:
                // A group that the page has no card for takes no room.
                View empty = new View(activity);
                empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                return new BaseAViewHolder(empty) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAViewHolder holder, int position) {
        UIGroup group = dataList.get(position);
        holder.bindData(group, group);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = dataList.get(position).getSpanSize();
                    return span > 0 && span <= manager.getSpanCount() ? span : manager.getSpanCount();
                }
            });
        }
    }
}
