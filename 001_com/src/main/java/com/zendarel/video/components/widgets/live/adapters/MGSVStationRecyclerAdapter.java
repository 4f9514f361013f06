/*
 * Lists live stations as single-text rows in a RecyclerView and paints the row at the selected
 * position with highlight colors. setData supplies the list and setSelectPosition moves the
 * highlight; both trigger a full rebind. During that rebind, onBindViewHolder tells each holder
 * whether its position equals mSelectPosition. A click reports the bound position to the
 * registered OnItemClickListener, and getData returns the item at the current selection.
 */
package com.zendarel.video.components.widgets.live.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MGSVStationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<MGSVTVDataBean.LiveListItem> mItems;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition;

    public MGSVStationRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Looks up the item at the selected position rather than taking an index; it returns null only
     * when no list has been set.
     */
    public MGSVTVDataBean.LiveListItem getData() {
        if (mItems != null) {
           return mItems.get(mSelectPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mItems != null && mItems.size() > position) {
            ContentListViewHolder viewHolder = (ContentListViewHolder) holder;
            MGSVTVDataBean.LiveListItem message = mItems.get(position);
            if (message != null) {
                // Selection is computed per row here, so when the selected position is within the
                // list, each rebind paints exactly one highlighted row.
                viewHolder.setData(message, mSelectPosition == position, position);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_item_station, parent, false);
        return new ContentListViewHolder(view);
    }

    /**
     * A null list is ignored; the selected position is kept as it is when the list is replaced.
     */
    public void setData(List<MGSVTVDataBean.LiveListItem> data) {
        if (data == null) {
            return;
        }
        mItems = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        mOnItemClickListener = itemClick;
    }

    /**
     * Rebinds all rows so the old highlight is cleared and the new one is drawn.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @NBSInstrumented
    private class ContentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_program;
        View mView;
        int mPosition;

        public ContentListViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            tv_program = (TextView) mView.findViewById(R.id.tv_program);
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }


        /**
         * Background and text color are set in both branches so a recycled row never keeps the
         * other state's colors. Selected rows use mgsv_BE9448 behind mgsv_FFFFFF text; other rows
         * use mgsv_FBF9FA behind mgsv_848484.
         */
        public void setData(MGSVTVDataBean.LiveListItem message, boolean select, int position) {
            this.mPosition = position;
            tv_program.setText(message.getName());
            int bacColor;
            int color;
            if (select) {
                bacColor = mContext.getResources().getColor(R.color.mgsv_BE9448);
                color = mContext.getResources().getColor(R.color.mgsv_FFFFFF);
            } else {
                bacColor = mContext.getResources().getColor(R.color.mgsv_FBF9FA);
                color = mContext.getResources().getColor(R.color.mgsv_848484);
            }
            mView.setBackgroundColor(bacColor);
            tv_program.setTextColor(color);
        }
    }
}
