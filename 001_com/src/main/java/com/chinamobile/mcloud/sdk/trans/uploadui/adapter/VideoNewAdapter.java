/*
 * Shows the grouped video picker as one flat list in which each VideoTitleBean date header is
 * directly followed by its VideoInfoBean videos; getItemViewType tells the two kinds apart. A
 * header tap sets every video in the next videoCount positions to one state. A video tap finds its
 * header through the stored titleBeanPosition and updates that header's selectVideoCount. Both
 * paths rely on that index layout to reach the right rows. Both also adjust one running total and
 * report it through OnSelectCountChangeListener, and tapping a video cell opens the player with
 * its local path.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoTitleBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.UploadFileParam;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class VideoNewAdapter extends RecyclerBaseAdapter<Object, RecyclerView.ViewHolder> {

    private OnSelectCountChangeListener mOnSelectCountChangeListener;
    /**
     * Only the click handlers in onBindViewHolder and setSelectCount change this total; it is
     * never recomputed from the items, so a seeded value has to agree with their isSelected flags.
     */
    private int mSelectCount = 0;
    private int mVideoTotal = 0;
    private UploadFileParam mUploadFileParam;

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for headers, 2 for videos and 0 for anything else. Type 0 gets a video holder
        // in onCreateViewHolder but nothing beyond the base bind in onBindViewHolder.
        Object item = getItem(position);
        if (item instanceof VideoTitleBean) {
            return 1;
        }
        if (item instanceof VideoInfoBean) {
            return 2;
        }
        return 0;
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public int getVideoTotal() {
        return mVideoTotal;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            VideoTitleBean itemData = (VideoTitleBean)getItem(position);
            TitleViewHolder viewHolder = (TitleViewHolder)holder;
            // The full formatted date survives only for a header that is not today or yesterday
            // and is outside the current year.
            String dateStr = DateUtil.formatDate(itemData.date, false);

            String weekStr = DateUtil.getWeek(itemData.date);
            int currentYear = DateUtil.get(itemData.date, Calendar.YEAR);

            // The date is compared against the header holder's toDay and yesterday, which are
            // field initialisers run once per holder.
            String videoItemDate = DateUtil.format(itemData.date, "yyyyMMdd"); // 20190808
            if (viewHolder.toDay.equals(videoItemDate)) { // 今天
                dateStr = "今天" + " " + weekStr;
            } else if (viewHolder.yesterday.equals(videoItemDate)){ // 昨天
                dateStr = "昨天" + " " + weekStr;
            } else if (currentYear == DateUtil.getCurrentYear()){
                dateStr = DateUtil.format(itemData.date, "MM月dd日") + " " + weekStr;
            }
            viewHolder.tv_date.setText(dateStr);

            viewHolder.img_select_state.setImageResource(itemData.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
            viewHolder.img_select_state.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // selectVideoCount is set straight to videoCount or 0 instead of being
                    // counted, because every video of the date ends in the same state.
                    itemData.isSelectedAll = !itemData.isSelectedAll;

                    itemData.selectVideoCount = itemData.isSelectedAll ? itemData.videoCount : 0;

                    // The videos of this date follow their title item directly
                    for (int i = position + 1; i <= position+ itemData.videoCount; i ++){
                        if (getItem(i) instanceof VideoInfoBean) {
                            boolean tempSelect = ((VideoInfoBean) getItem(i)).isSelected;

                            ((VideoInfoBean)getItem(i)).isSelected = itemData.isSelectedAll;

                            // Only rows whose flag actually changed move the total, by one each.
                            if (tempSelect != itemData.isSelectedAll){
                                mSelectCount += itemData.isSelectedAll ? 1 : -1;
                            }

                            // Every video row in the span is redrawn, whether or not its flag
                            // changed.
                            notifyItemChanged(i);
                        }
                    }

                    viewHolder.img_select_state.setImageResource(itemData.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

                    if (mOnSelectCountChangeListener != null) {
                        mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                    }
                }
            });
        } else if (itemViewType == 2){

            VideoInfoBean videoInfoBean = (VideoInfoBean)getItem(position);

            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.tv_duration.setText(SystemUtil.formatTime(videoInfoBean.duration));

            Uri uri = Uri.fromFile(new File(videoInfoBean.path));

            Glide
                    .with(videoHolder.itemView.getContext())
                    .load(uri)
                    .thumbnail(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(videoHolder.itemView.getContext(),4)))
                    .into(videoHolder.img_content);

            videoHolder.img_select.setImageResource(videoInfoBean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            videoHolder.img_select.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The flag and icon flip first. The total, the header's count and the listener
                    // are updated only when titleBeanPosition points at a VideoTitleBean.
                    videoInfoBean.isSelected = !videoInfoBean.isSelected;
                    videoHolder.img_select.setImageResource(videoInfoBean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

                    Object object = getItem(videoInfoBean.titleBeanPosition);
                    if (object instanceof VideoTitleBean){
                        VideoTitleBean itemData = (VideoTitleBean)object;

                        mSelectCount += videoInfoBean.isSelected ? 1 : -1;

                        // Example: videoCount 3 with selectVideoCount 2; selecting the third makes
                        // it 3, isSelectedAll becomes true and the header row is redrawn with the
                        // selected icon. Deselecting any one drops it to 2 and clears the flag.
                        itemData.selectVideoCount += videoInfoBean.isSelected ? 1 : -1;
                        itemData.isSelectedAll = (itemData.videoCount == itemData.selectVideoCount);
                        notifyItemChanged(videoInfoBean.titleBeanPosition);
                        if (mOnSelectCountChangeListener != null) {
                            mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
                        }
                    }
                }
            });

            // A tap on the rest of the cell opens the player; the select icon has its own click
            // listener.
            videoHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    McsContentInfo contentInfo = new McsContentInfo();
                    contentInfo.presentHURL = videoInfoBean.path;
                    contentInfo.presentURL = videoInfoBean.path;
                    contentInfo.presentLURL = videoInfoBean.path;
                    contentInfo.contentName = "";

                    didSelectVideoWithFileNode(videoHolder.itemView.getContext(), contentInfo);
                }
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 1 inflates the header layout; type 2 and every other type inflate the video cell
        // layout.
        return viewType == 1 ? new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_title, parent, false)) :
                viewType == 2 ? new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_video_item, parent, false)):
                        new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_video_item, parent, false));
    }

    public void setOnSelectCountChangeListener(OnSelectCountChangeListener mOnSelectCountChangeListener) {
        this.mOnSelectCountChangeListener = mOnSelectCountChangeListener;
    }

    /**
     * Sets the total without calling the listener, and later taps add to or subtract from this
     * value.
     */
    public void setSelectCount(int selectCount) {
        this.mSelectCount = selectCount;
    }

    public void setVideoTotal(int videoTotal) {
        this.mVideoTotal = videoTotal;
    }

    public void setUploadFileParam(UploadFileParam uploadFileParam){
        mUploadFileParam = uploadFileParam;
    }

    /**
     * Called with the new running total after each header or video selection change.
     */
    public interface OnSelectCountChangeListener {
        void onSelectCountChange(int selectCount);
    }

    /**
     * Sized square like VideoItemAdapter's cells: the screen width minus dip2px(context, 36),
     * divided by four.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ContentResolver contentResolver;
        private ImageView img_content,img_select;
        private TextView tv_duration;


        VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            contentResolver = context.getContentResolver();

            // Square cells, four per row
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = params.width = (SystemUtil.getScreenWith(context) - SystemUtil.dip2px(context, 36)) / 4;

            img_content = itemView.findViewById(R.id.img_content);
            img_select = itemView.findViewById(R.id.img_select);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select_state;
        private TextView tv_date;

        /**
         * These yyyyMMdd strings are evaluated once, when the holder is constructed.
         */
        private String toDay = DateUtil.getToday("yyyyMMdd");
        private String yesterday = DateUtil.getYesterday("yyyyMMdd");


        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            img_select_state = itemView.findViewById(R.id.img_select_state);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Logs the three URLs, which the caller set to the same local path, and starts the player
     * route with the content under the key "data".
     */
    private void didSelectVideoWithFileNode(Context context, McsContentInfo contentInfo) {

        Logger.i("File", "视频高清播放地址:" + contentInfo.presentHURL);
        Logger.i("File", "视频标清播放地址:" + contentInfo.presentURL);
        Logger.i("File", "视频流畅播放地址:" + contentInfo.presentLURL);

        Map<String, Object> map = new HashMap<>();
        map.put("data", contentInfo);

        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", map);
    }
}
