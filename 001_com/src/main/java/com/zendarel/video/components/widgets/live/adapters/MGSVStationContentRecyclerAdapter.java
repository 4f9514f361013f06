/*
 * Shows a station's program entries in a RecyclerView, one row per DataListItem with title,
 * now-playing text, a start-end time range, a picture and a divider. setData supplies the list and
 * a selected position, and setContentId sets the id that decides which rows get the highlighted
 * background; both trigger a full rebind. onCreateViewHolder inflates mgsv_item_station_content,
 * and onBindViewHolder hands each item to the holder's setData. The holder stores the bound
 * position, and its click handler passes that position to the registered OnItemClickListener. The
 * selected position is only stored and returned; row highlighting here comes from the content id
 * match.
 */
package com.zendarel.video.components.widgets.live.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MGSVStationContentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Package-private and replaced by reference in setData, so the adapter shows the caller's
     * list; it stays null until a non-null list arrives, and getItemCount then reports 0.
     */
    List<MGSVTVDataBean.DataListItem> mItems;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared with each item's pID during binding to choose the highlighted rows.
     */
    private String mContentId;
    //当前选中item
    private int mSelectStationPosition;

    public MGSVStationContentRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public String getContentId() {
        return mContentId;
    }

    /**
     * Returns null instead of throwing when no list is set or position is at or past its end.
     */
    public MGSVTVDataBean.DataListItem getData(int position) {
        if (mItems != null && mItems.size() > position) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public int getSelectStationPosition() {
        return mSelectStationPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions beyond the current list, and skips null entries, so such a row keeps
        // whatever the holder last bound.
        if (mItems != null && mItems.size() > position) {
            ContentListViewHolder viewHolder = (ContentListViewHolder) holder;
            MGSVTVDataBean.DataListItem message = mItems.get(position);
            if (message != null) {
                viewHolder.setData(message, position);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_item_station_content, parent, false);
        return new ContentListViewHolder(view);
    }


    /**
     * Changing the id rebinds every row so the highlight moves to the rows matching the new id.
     */
    public void setContentId(String contentId) {
        mContentId = contentId;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, keeping the previous items and selection; otherwise the list and the
     * selected position are both replaced before one full refresh.
     */
    public void setData(List<MGSVTVDataBean.DataListItem> data, int selectPosition) {
        if (data == null) {
            return;
        }
        mItems = data;
        mSelectStationPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Stores the position read back by getSelectStationPosition and rebinds all rows.
     */
    public void setDateSelectPosition(int selectPostion) {
        this.mSelectStationPosition = selectPostion;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        mOnItemClickListener = itemClick;
    }

    @NBSInstrumented
    private class ContentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mItemImages;
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvStartTime;
        TextView mTvEndTime;
        RelativeLayout mItemLayout;
        View mView;
        View mLine;
        /**
         * Position captured at bind time and passed to the listener on click.
         */
        int mPosition;

        public ContentListViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mItemImages = (ImageView) mView.findViewById(R.id.iv_images);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_playcontent);
            mTvStartTime = (TextView) mView.findViewById(R.id.tv_starttime);
            mTvEndTime = (TextView) mView.findViewById(R.id.tv_endtime);
            mLine = mView.findViewById(R.id.v_line);
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener call is bracketed by the instrumentation enter and exit hooks; with no
            // listener set, the click does nothing else.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }


        /**
         * Each text field is set explicitly, and set to blank when its value is missing, because
         * holders are recycled and would otherwise keep the previous row's text.
         */
        public void setData(MGSVTVDataBean.DataListItem dataListItem, int position) {
            this.mPosition = position;
            if (!TextUtils.isEmpty(dataListItem.getName())) {
                mTvTitle.setText(dataListItem.getName());
            } else {
                mTvTitle.setText("");
            }

            if (!TextUtils.isEmpty(dataListItem.getNowPlaying())) {
                mTvContent.setText(dataListItem.getNowPlaying());
            } else {
                mTvContent.setText("");
            }

            if (!TextUtils.isEmpty(dataListItem.getStartTime())) {
                // The dash is appended to the start time so that start and end read as a range,
                // e.g. 10:00- followed by 11:00.
                mTvStartTime.setText(dataListItem.getStartTime() + "-");
            } else {
                mTvStartTime.setText("");
            }

            if (!TextUtils.isEmpty(dataListItem.getEndTime())) {
                mTvEndTime.setText(dataListItem.getEndTime());
            } else {
                mTvEndTime.setText("");
            }

            // Without pictures the drawable is cleared so a recycled row does not show another
            // item's image; getImage is called with both flags false.
            MGSVDisplayCompDataPicBean pics = dataListItem.getPics();
            if (dataListItem.getPics() != null) {
                String imgUrl = pics.getImage(false, false);
                MGSVGlideTools.setImageWithGlide(mContext, imgUrl, mItemImages);
            } else {
                mItemImages.setImageDrawable(null);
            }

            // A row is highlighted when the content id equals its pID, or when the id is longer
            // than 9 characters and its first 9 equal the pID. For example, id 1234567890 matches
            // pID 123456789, while a 9-character id must match exactly.
            if (TextUtils.equals(mContentId, dataListItem.getpID())
                    || (!TextUtils.isEmpty(mContentId) && mContentId.length() > 9
                    && TextUtils.equals(mContentId.substring(0, 9), dataListItem.getpID()))) {
                setSelect(true);
            } else {
                setSelect(false);
            }

            // The divider is hidden on the first row only, so lines appear between rows and not
            // above the list.
            if (position == 0) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Selected rows get the program_item_bg drawable; other rows have their background
         * removed, which also clears a highlight left behind by recycling.
         */
        public void setSelect(boolean isSelect) {
            if (mItemLayout != null) {
                if (isSelect) {
                    mItemLayout.setBackgroundResource(R.drawable.program_item_bg);
                } else {
                    mItemLayout.setBackground(null);
                }
            }
        }
    }

}
