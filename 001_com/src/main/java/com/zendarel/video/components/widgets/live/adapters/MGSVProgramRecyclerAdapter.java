/*
 * Lists programme entries as rows and paints the row at mSelectPosition in a highlight colour
 * scheme. setData stores the list, setSelectPosition moves the highlight and rebinds every row,
 * and getData returns the highlighted entry. A row tap sends the bound position to the registered
 * listener. The adapter does not change the selection on a tap, so the highlight moves only when
 * setSelectPosition is called.
 */
package com.zendarel.video.components.widgets.live.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MGSVProgramRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                 mContext;
    private OnItemClickListener     mOnItemClickListener;
    List<MGSVProgrammeBean.ProgramBean> mItems;
    /**
     * Starts at 0, so the first row is highlighted until another is picked; it is not checked
     * against the list size when set.
     */
    private int                     mSelectPosition;

    public MGSVProgramRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mgsv_item_program, parent, false);
        return new ContentListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped for a null list, an index past its end or a null entry.
        if (mItems != null && mItems.size() > position) {
            ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;

            MGSVProgrammeBean.ProgramBean programBean = mItems.get(position);

            if (programBean != null) {
                // Each row decides whether it is selected by comparing its own position with
                // mSelectPosition.
                contentListViewHolder.setData(programBean,mSelectPosition == position, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @NBSInstrumented
    private class ContentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View                 mView;
        TextView tv_program;
        TextView tv_vip;
        int                  mPosition;

        public ContentListViewHolder(View view) {
            super(view);

            mView = view;

            tv_program = (TextView) mView.findViewById(R.id.tv_program);

            tv_vip = (TextView) mView.findViewById(R.id.tv_vip);

            mView.setOnClickListener(this);
        }

        /**
         * 整个Item控件点击事件处理
         *
         * @param view
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public void setData(MGSVProgrammeBean.ProgramBean data,boolean isselect,int position) {
            this.mPosition = position;

            tv_program.setText(data.getProgramName());

            int bgcolor;
            int nameColor;
            int vipColor;

            // The selected row uses mgsv_BE9448 as background and mgsv_FFFFFF for both texts; any
            // other row uses mgsv_FBF9FA with mgsv_848484 for the name and mgsv_BE9448 for the VIP
            // label. All three colours are set in both cases because holders are reused.
            if (isselect){
                bgcolor=mContext.getResources().getColor(R.color.mgsv_BE9448);
                nameColor=mContext.getResources().getColor(R.color.mgsv_FFFFFF);
                vipColor=mContext.getResources().getColor(R.color.mgsv_FFFFFF);
            }else {
                bgcolor=mContext.getResources().getColor(R.color.mgsv_FBF9FA);
                nameColor=mContext.getResources().getColor(R.color.mgsv_848484);
                vipColor=mContext.getResources().getColor(R.color.mgsv_BE9448);
            }
            mView.setBackgroundColor(bgcolor);
            // The row view carries its bean as its tag, so code that has only the clicked view can
            // still reach the entry.
            mView.setTag(data);
            tv_program.setTextColor(nameColor);
            tv_vip.setTextColor(vipColor);
            // INVISIBLE keeps the VIP label's space, so the row layout is the same whether or not
            // the label shows.
            tv_vip.setVisibility(data.isVipProgram()? View.VISIBLE:View.INVISIBLE);

        }
    }

    public MGSVProgrammeBean.ProgramBean getData() {
        // Returns the highlighted entry, or null when no list is set or the selection is past its
        // end.
        if (mItems != null && mItems.size() > mSelectPosition) {
            return mItems.get(mSelectPosition);
        }
        return null;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setData(List<MGSVProgrammeBean.ProgramBean> items) {
        // A null list is ignored and the previous list stays; otherwise the given list is kept by
        // reference and every row rebinds.
        if (items == null) {
            return;
        }

        mItems = items;

        notifyDataSetChanged();
    }
}
