/*
 * Shows local videos grouped by date, one row per VideoBean, with each row holding its own nested
 * VideoItemAdapter grid. A running selection total is shared across all groups. Selection can
 * change from a row's select-all icon, which forces every child to one state, or from a single
 * child's icon, which moves the total by one and recomputes the row's isSelectedAll flag. Both
 * paths report the new total through OnSelectCountChangeListener. Tapping a child cell opens the
 * player route with that video's local path.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class VideoAdapter extends RecyclerBaseAdapter<VideoBean, VideoAdapter.ViewHolder> {

    private OnSelectCountChangeListener mOnSelectCountChangeListener;
    /**
     * Only the two click handlers in onBindViewHolder and setSelectCount change this total;
     * nothing recomputes it from the items, so a value seeded through setSelectCount must agree
     * with the items' isSelected flags for later totals to match them.
     */
    private int mSelectCount = 0;

    public int getSelectCount() {
        return mSelectCount;
    }

    public void setOnSelectCountChangeListener(OnSelectCountChangeListener listener) {
        mOnSelectCountChangeListener = listener;
    }

    /**
     * Overwrites the total without calling the listener.
     */
    public void setSelectCount(int selectCount) {
        this.mSelectCount = selectCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        VideoBean itemData = getItem(position);
        // This full formatted date is kept only when the group is not today or yesterday and falls
        // outside the current year.
        String dateStr = DateUtil.formatDate(itemData.date, false);
        int currentYear = DateUtil.get(itemData.date, Calendar.YEAR);

        String weekStr = DateUtil.getWeek(itemData.date);
        // The row's date is compared as a yyyyMMdd string against the holder's toDay and yesterday
        // strings, which are captured when the holder is constructed, not on each bind.
        String videoItemDate = DateUtil.format(itemData.date, "yyyyMMdd"); // 20190808

        if (holder.toDay.equals(videoItemDate)) { // 今天
            dateStr = "今天" + " " + weekStr;
        } else if (holder.yesterday.equals(videoItemDate)){ // 昨天
            dateStr = "昨天" + " " + weekStr;
        } else if (currentYear == DateUtil.getCurrentYear()){
            dateStr = DateUtil.format(itemData.date, "MM月dd日") + " " + weekStr;
        }
        holder.tv_date.setText(dateStr);
        // The nested adapter belongs to the holder and is reused, so each bind replaces its data
        // with this group's list; the listeners set below likewise replace those left by the group
        // the holder last showed.
        holder.mAdapter.setData(itemData.list);
        holder.mAdapter.notifyDataSetChanged();
        holder.img_select_state.setImageResource(itemData.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

        // changedCount counts only the children whose flag differs from the new state, so children
        // already in that state don't move the total. Example: three children with one selected;
        // selecting all gives changedCount 2 and the total rises by 2, and tapping again clears
        // all three and lowers it by 3.
        holder.img_select_state.setOnClickListener(v -> {
            itemData.isSelectedAll = !itemData.isSelectedAll;

            // An empty group only flips its flag and icon. The count then changes by zero because
            // no child changes state.
            int changedCount = 0;
            if (holder.mAdapter.getItemCount() > 0) {
                for (VideoInfoBean infoBean : holder.mAdapter.getData()) {
                    if (infoBean.isSelected != itemData.isSelectedAll) {
                        changedCount++;
                    }
                    infoBean.isSelected = itemData.isSelectedAll;
                }

                // The nested grid is redrawn so each child icon matches its new flag.
                holder.mAdapter.notifyDataSetChanged();
            }

            holder.img_select_state.setImageResource(itemData.isSelectedAll ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            mSelectCount = itemData.isSelectedAll ? (mSelectCount + changedCount) : (mSelectCount - changedCount);

            if (mOnSelectCountChangeListener != null) {
                mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
            }
        });

        // A child toggle moves the total by exactly one. isSelectedAll is then rebuilt from every
        // child's flag, and the outer notifyDataSetChanged rebinds every row so this row's
        // select-all icon shows the result.
        holder.mAdapter.setOnItemSelectChangeListener(isSelect -> {
            if (isSelect) {
                mSelectCount++;
            } else {
                mSelectCount--;
            }

            if (mOnSelectCountChangeListener != null) {
                mOnSelectCountChangeListener.onSelectCountChange(mSelectCount);
            }

            boolean isAll = true;
            for (VideoInfoBean infoBean : holder.mAdapter.getData()) {
                if (!infoBean.isSelected) {
                    isAll = false;
                    break;
                }
            }
            itemData.isSelectedAll = isAll;
            notifyDataSetChanged();
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_video, parent, false));
    }

    /**
     * Each holder creates one VideoItemAdapter when it is constructed and keeps it for every group
     * it is later bound to.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private ImageView img_select_state;
        private VideoItemAdapter mAdapter;

        /**
         * These are yyyyMMdd strings computed once per holder in the constructor.
         */
        private String toDay ;
        private String yesterday ;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            toDay = DateUtil.getToday("yyyyMMdd");
            yesterday = DateUtil.getYesterday("yyyyMMdd");

            img_select_state = itemView.findViewById(R.id.img_select_state);
            tv_date = itemView.findViewById(R.id.tv_date);

            final RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);

            // The same offset goes on all four sides, so neighbouring cells sit twice that value
            // apart; if SystemUtil.dip2px returns 3 here, cells are 6 apart.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemOffset = SystemUtil.dip2px(itemView.getContext(), 1.0f);
                    outRect.top = itemOffset;
                    outRect.bottom = itemOffset;
                    outRect.left = itemOffset;
                    outRect.right = itemOffset;
                }
            });

            mAdapter = new VideoItemAdapter();
            // The tapped cell becomes a McsContentInfo whose three URL fields all hold the video's
            // local path and whose name is empty.
            mAdapter.setOnItemClickListener((v, position) -> {
                VideoInfoBean videoInfoBean = mAdapter.getItem(position);

                McsContentInfo contentInfo = new McsContentInfo();
                contentInfo.presentHURL = videoInfoBean.path;
                contentInfo.presentURL = videoInfoBean.path;
                contentInfo.presentLURL = videoInfoBean.path;
                contentInfo.contentName = "";

                didSelectVideoWithFileNode(contentInfo);
            });

            recyclerView.setAdapter(mAdapter);
        }

        /**
         * Logs the three URLs and passes the content under the key "data" to
         * ActivityUtil.startActivity with a fixed player route. Nothing is returned.
         */
        private void didSelectVideoWithFileNode(McsContentInfo contentInfo) {

            Logger.i("File", "视频高清播放地址:" + contentInfo.presentHURL);
            Logger.i("File", "视频标清播放地址:" + contentInfo.presentURL);
            Logger.i("File", "视频流畅播放地址:" + contentInfo.presentLURL);

            Map<String, Object> map = new HashMap<>();
            map.put("data" , contentInfo);

            ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity",map);
        }

    }

    /**
     * Called with the new running total after every change made by either click handler.
     */
    public interface OnSelectCountChangeListener {
        void onSelectCountChange(int selectCount);
    }
}
