/*
 * Adapter that shows each ResBean in resList as a single image, sized from itemWidth and
 * itemHeight and loaded with Glide. The RecyclerView callbacks delegate to createBannerViewHolder
 * and bindBannerItem. Binding sets the image size, chooses a wide or a tall placeholder by
 * comparing width with height, and installs a click listener that reports the row position to the
 * BannerItemClickListener given through setItemClickListener.
 */
package com.cylalix.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cylalix.bean.home.GetColumnResBack;
import com.cylalix.wicity.core.DensityUtil;
import com.cylalix.wicity.china.R;

import java.util.List;

public class HomeBannerListItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GetColumnResBack.BodyBean.SubColumnBean.ResBean> resList;
    /**
     * Both sizes go through DensityUtil.dip2px with the context before being written to the
     * image's width and height.
     */
    private int itemWidth;
    private int itemHeight;

    public HomeBannerListItemAdapter(Context context, List<GetColumnResBack.BodyBean.SubColumnBean.ResBean> resList, int itemWidth, int itemHeight) {
        this.resList = resList;
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_home_car_life_icon);
        }
    }

    private HomeBannerListItemAdapter.BannerItemClickListener itemClickListener;

    public void setItemClickListener(HomeBannerListItemAdapter.BannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface BannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.home_car_life_item, parent, false));
    }

    public void bindBannerItem(BannerViewHolder imagViewHolder, final int position) {
        // The cast requires the image in home_car_life_item to have a FrameLayout parent, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imagViewHolder.imageView.getLayoutParams();
        params.width = DensityUtil.dip2px(context, itemWidth);
        params.height = DensityUtil.dip2px(context, itemHeight);
        imagViewHolder.imageView.setLayoutParams(params);

        // Only a strictly wider size uses the wide placeholder; e.g. 160x90 picks
        // iv_home_recyview_item_error, while 90x90 or 90x160 picks iv_car_life_vertical_error.
        if (itemWidth > itemHeight) {
            Glide.with(context).load(resList.get(position).imgUrl).placeholder(R.drawable.iv_home_recyview_item_error)
                    .error(R.drawable.iv_home_recyview_item_error).into(imagViewHolder.imageView);
        } else {
            Glide.with(context).load(resList.get(position).imgUrl).placeholder(R.drawable.iv_car_life_vertical_error)
                    .error(R.drawable.iv_car_life_vertical_error).into(imagViewHolder.imageView);
        }

        // A new listener is set on each bind and captures the final position, so a recycled holder
        // reports its current row; itemClickListener must be set before the first click.
        imagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                itemClickListener.onItemClick(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds BannerViewHolder.
        bindBannerItem((BannerViewHolder) holder, position);
    }
}
