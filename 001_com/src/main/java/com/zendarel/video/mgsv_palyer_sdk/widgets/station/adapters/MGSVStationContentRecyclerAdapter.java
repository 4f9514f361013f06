/*
 * Shows one station's program rows in a RecyclerView, each with title, now-playing text, a time
 * range and a picture. Callers fill it through setData and choose the highlighted row through
 * setContentId. Every setter refreshes all rows. Binding compares each item's pID with the stored
 * content id to decide which row gets the highlight background. Row clicks report the bound
 * position to the registered OnItemClickListener.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.station.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVDisplayCompDataPicBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MGSVStationContentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private int mSelectStationPosition;
    private String mContentId;
    List<MGSVTVDataBean.DataListItem> mItems;

    public MGSVStationContentRecyclerAdapter(Context context) {
        this.mContext = context;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getSelectStationPosition() {
        return mSelectStationPosition;
    }


    /**
     * Linear search by pID that stops at the first match. It returns 0 when the list is null or
     * empty and when nothing matches, so a miss looks the same as a match at the first row. For
     * example, with ids [a, b, c], "c" gives 2 and "z" gives 0.
     */
    public int getSelectedStationPosition(String contentId) {
        int selectedPosition = 0;
        if (mItems != null && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                if (TextUtils.equals(contentId, mItems.get(i).getpID())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        return selectedPosition;
    }


    /**
     * A null list is ignored, so the previous items and index stay. Otherwise the given list
     * itself is kept, so later outside changes to it show up on the next bind.
     */
    public void setData(List<MGSVTVDataBean.DataListItem> mItems, int selecedIndex) {
        if (mItems == null) {
            return;
        }
        this.mItems = mItems;
        mSelectStationPosition = selecedIndex;
        notifyDataSetChanged();

    }


    /**
     * Returns null past the end of the list instead of throwing.
     */
    public MGSVTVDataBean.DataListItem getData(int position) {
        if (mItems != null && mItems.size() > position) {
            return mItems.get(position);

        } else {
            return null;
        }
    }

    /**
     * This index is read back only through getSelectStationPosition; the row highlight during
     * binding is chosen by mContentId.
     */
    public void setDateSelectPosition(int mSelectStationPosition) {
        this.mSelectStationPosition = mSelectStationPosition;
        notifyDataSetChanged();
    }

    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
        // Redraws every row so each one compares its pID with the new id again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_item_station_content, parent, false);

        ContentListViewHolder holder = new ContentListViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (mItems != null && mItems.size() > position) {
            ContentListViewHolder h = (ContentListViewHolder) holder;
            MGSVTVDataBean.DataListItem dataListItem = mItems.get(position);
            // Null entries are skipped, leaving the holder as it was.
            if (dataListItem != null) {
                h.setData(dataListItem, position);
            }
        }


    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @NBSInstrumented
    private class ContentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        View mLine;
        ImageView mItemImages;
        TextView mTvTitle, mTvContent, mTvStartTime, mTvEndTime;
        RelativeLayout mItemLayout;
        /**
         * Position captured at bind time and later handed to the click listener.
         */
        int mPosition;

        public ContentListViewHolder(View view) {
            super(view);
            mView = view;
            mItemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

            mItemImages = (ImageView) mView.findViewById(R.id.iv_images);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_playcontent);
            mTvStartTime = (TextView) mView.findViewById(R.id.tv_starttime);
            mTvEndTime = (TextView) mView.findViewById(R.id.tv_endtime);

            mLine = mView.findViewById(R.id.v_line);

            mView.setOnClickListener(this);
        }


        /**
         * Selected rows get the program_item_bg drawable; others have their background removed, so
         * a recycled row does not keep an earlier highlight.
         */
        public void setSelect(boolean isselect) {
            if (mItemLayout != null) {
                if (isselect) {
                    mItemLayout.setBackgroundResource(R.drawable.program_item_bg);
                } else {
                    mItemLayout.setBackground(null);
                }
            }
        }


        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public void setData(MGSVTVDataBean.DataListItem dataListItem, int position) {
            this.mPosition = position;

            String titleString = null;
            if (!TextUtils.isEmpty(dataListItem.getName())) {
                titleString = dataListItem.getName();
                mTvTitle.setText(titleString);
            } else {
                // Empty fields are cleared explicitly because holders are reused, so text from a
                // previous row could otherwise remain.
                mTvTitle.setText("");
            }

            String contentString = null;
            if (!TextUtils.isEmpty(dataListItem.getNowPlaying())) {
                contentString = dataListItem.getNowPlaying();
                mTvContent.setText(contentString);
            } else {
                mTvContent.setText("");
            }

            String startTime = null;
            if (!TextUtils.isEmpty(dataListItem.getStartTime())) {
                startTime = dataListItem.getStartTime();
                // The trailing dash joins start and end into one range, for example "08:00-"
                // followed by "09:00".
                mTvStartTime.setText(startTime + "-");
            } else {
                mTvStartTime.setText("");
            }

            String endTime = null;
            if (!TextUtils.isEmpty(dataListItem.getEndTime())) {
                endTime = dataListItem.getEndTime();
                mTvEndTime.setText(endTime);
            } else {
                mTvEndTime.setText("");
            }


            MGSVDisplayCompDataPicBean picBean = dataListItem.getPics();

            if (dataListItem.getPics() != null) {
                String url = picBean.getImage(false, false);
                MGSVGlideTools.setImageWithGlide(mContext, url, mItemImages);
            } else {
                // Clears the picture so a reused row does not show the previous item's image.
                mItemImages.setImageDrawable(null);
            }


            // TextUtils.equals treats two nulls as equal, so with no content id set, rows whose
            // pID is null are highlighted.
            if (TextUtils.equals(mContentId, dataListItem.getpID())) {
                setSelect(true);
            } else {
                setSelect(false);
            }

            // The divider is hidden on the first row and shown on all rows below it.
            if (position == 0) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }

        }


    }
}
