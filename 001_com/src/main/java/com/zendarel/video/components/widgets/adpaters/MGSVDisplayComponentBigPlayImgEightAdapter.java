/*
 * Shows a list of video cards in a RecyclerView, each with a cover image, title, duration and a
 * view-count icon. The caller passes in the data list, the item layout and a display cap;
 * getItemCount applies the cap and the adapter inflates that layout for every row.
 * onBindViewHolder passes each row to bindData, which fills the card and sets a click listener. A
 * tap opens VerticalVideoPlayingActivity with the whole list as JSON, the tapped index and a video
 * type of 1.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.VerticalVideoPlayingActivity;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class MGSVDisplayComponentBigPlayImgEightAdapter extends RecyclerView.Adapter<MGSVDisplayComponentBigPlayImgEightAdapter.BigPlayImgEightHolder> {

    private List<MGSVDisplayCompDataBean> dataList;
    private int layoutId;
    private Context mContext;
    /**
     * Caps the row count in getItemCount: a negative value shows nothing, zero shows the whole
     * list, and a positive value shows at most that many rows.
     */
    private int displayCount;

    /**
     * The last argument is stored as the layout resource that onCreateViewHolder inflates for
     * every row.
     */
    public MGSVDisplayComponentBigPlayImgEightAdapter(Context context, List<MGSVDisplayCompDataBean> dataList, int displayCount, int reyclviewId) {
        this.dataList = dataList;
        this.layoutId = reyclviewId;
        this.mContext = context;
        this.displayCount = displayCount;
    }

    /**
     * Binds by index straight into dataList, so position must be below dataList.size(), which
     * getItemCount ensures by never returning more than that size.
     */
    private void bindData(final BigPlayImgEightHolder holder, final int position) {
        if (holder == null || dataList == null) {
            return;
        }
        //封面图
        MGSVGlideTools.setImageWithGlide(mContext, dataList.get(position).getPics().getImage(false,false), MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16, holder.recommendFeedCoverImage);
        holder.title.setText(dataList.get(position).getName());
        holder.recommendFeedVideoDuration.setText(dataList.get(position).getDuration());
        //播放icon
        MGSVGlideTools.setImageWithGlide(mContext, R.drawable.icon_view_count, holder.recommendFeedUserPicOrPlayIcon);
        // Each bind replaces the listener, so a recycled holder always opens the index it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, VerticalVideoPlayingActivity.class);
                // The entire list is serialized, not just the tapped item, and the tapped index
                // travels separately under the capitalised "Position" key.
                intent.putExtra("list", NBSGsonInstrumentation.toJson(new Gson(), dataList));
                intent.putExtra("Position", position);
                intent.putExtra("videoType", 1);
                ((Activity) mContext).startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public BigPlayImgEightHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new BigPlayImgEightHolder(view);
    }

    @Override
    public int getItemCount() {
        // With 10 items, a cap of 4 shows 4 rows, a cap of 0 shows all 10, and a cap of 20 shows
        // 10.
        if (displayCount < 0) {
            return 0;
        } else if (displayCount == 0) {
            return dataList.size();
        } else {
            return Math.min(dataList.size(), displayCount);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BigPlayImgEightHolder bigPlayImgEightHolder, int i) {
        bindData(bigPlayImgEightHolder, i);
    }

    public static class BigPlayImgEightHolder extends RecyclerView.ViewHolder {

        //PlayView全部内容
        public RelativeLayout playingWidgetContainer;
        //点播视频播放器
        public MGSVPlayingWidget playingWidget;
        //推荐视频播放的封面图
        public ImageView recommendFeedCoverImage;
        //推荐视频播放button
        public ImageView recommendFeedPlayBtn;
        //推荐视频播放静音按钮
        public ImageView recommendFeedVolumeSwitch;
        //推荐视频底部底部三条以上信息layout
        public LinearLayout recommend_feed_bottom_info;
        //推荐视频标题
        public TextView recommendFeedDescriptionText;
        //用户浏览信息的icon
        public ImageView recommendFeedUserPicOrPlayIcon;
        //用户名／播放量
        public TextView recommendFeedUserNameOrPlayTimes;
        //视频时长
        public TextView recommendFeedVideoDuration;
        //推荐视频播放完成后提示
        public RelativeLayout finishTipView;
        //返回短视频tab点击
        public ImageView sixBackBtn;
        /**
         * Holds the same view as the inherited itemView and is the view that bindData attaches the
         * click listener to.
         */
        public View itemView;

        private TextView title;
        private TextView adSubTitle;

        private LinearLayout adLayout;
        private TextView adClickBtn;
        private TextView adMark;
        //播放失败错误码
        private TextView playErrorCodeTips;


        /**
         * Looks up every child view once per holder, but bindData writes only to the cover, title,
         * duration and icon views.
         */
        public BigPlayImgEightHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            playingWidgetContainer = itemView.findViewById(R.id.recommend_feed_playing_widget_container);
            playingWidget = itemView.findViewById(R.id.recommend_feed_playing_widget);
            recommendFeedCoverImage = itemView.findViewById(R.id.recommend_feed_cover_image);
            recommendFeedPlayBtn = itemView.findViewById(R.id.recommend_feed_play_btn);
            recommendFeedVolumeSwitch = itemView.findViewById(R.id.play_feed_volume_switch);
            recommendFeedDescriptionText = itemView.findViewById(R.id.recommend_feed_description_text);
            recommendFeedUserPicOrPlayIcon = itemView.findViewById(R.id.recommend_feed_user_pic_or_play_icon);
            recommendFeedUserNameOrPlayTimes = itemView.findViewById(R.id.recommend_feed_user_name_or_play_times);
            recommendFeedVideoDuration = itemView.findViewById(R.id.recommend_feed_video_duration);
            title = itemView.findViewById(R.id.text_title);
            recommend_feed_bottom_info = itemView.findViewById(R.id.recommend_feed_bottom_info);
            finishTipView = itemView.findViewById(R.id.finish_tip_view_feed);

            // The finish tip starts hidden, and the back button is looked up inside it, so the
            // item layout must nest six_back_btn_feed within finish_tip_view_feed.
            finishTipView.setVisibility(View.GONE);
            sixBackBtn = finishTipView.findViewById(R.id.six_back_btn_feed);
        }
    }

}
