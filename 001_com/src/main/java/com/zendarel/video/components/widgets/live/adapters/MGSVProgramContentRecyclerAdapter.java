/*
 * Lists the entries of one programme group and marks each as upcoming, live or finished by
 * comparing its start and end times with the device clock. mItems holds the groups, and
 * mSelectDatePosition picks the group whose content list is shown. Every count, bind and lookup
 * reads that same list. mContentId names the entry drawn as selected: callers may set it, and
 * otherwise the first live entry to be bound claims it. Row taps pass the row position to the
 * registered listener.
 */
package com.zendarel.video.components.widgets.live.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.interfaces.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MGSVProgramContentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                 mContext;
    private OnItemClickListener     mOnItemClickListener;
    /**
     * Held by reference, not copied, so outside changes to the list appear on the next rebind.
     */
    List<MGSVProgrammeBean.ProgramBean> mItems;
    /**
     * Index into mItems of the group whose content is shown; each access checks it against the
     * size of mItems, and it starts at 0.
     */
    private int                     mSelectDatePosition;
    /**
     * contId of the highlighted entry; null or empty lets the next live entry that is bound take
     * over.
     */
    private String                  mContentId;

    public MGSVProgramContentRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mgsv_item_program_content, parent, false);
        return new ContentListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when the list is unset, the group index is beyond the list, or the row is
        // past that group's content.
        if (mItems != null && mItems.size() > mSelectDatePosition &&
                mItems.get(mSelectDatePosition).getContent().size() > position) {
            ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;

            MGSVProgrammeBean.ProgramContentBean programContentBean = mItems.get(mSelectDatePosition).getContent().get(position);

            if (programContentBean != null) {
                contentListViewHolder.setData(programContentBean, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mItems != null && mItems.size() > mSelectDatePosition) {
            // Row count is the content size of the selected group; with no list, or an index
            // beyond it, the list shows nothing.
            return mItems.get(mSelectDatePosition).getContent().size();
        }

        return 0;
    }

    @NBSInstrumented
    private class ContentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View                 mView;
        TextView             mTitleText;
        TextView             mTimeText;
        TextView             mStatusText;
        View                 mLine;
        int                  mPosition;
        RelativeLayout       mItemLayout;

        public ContentListViewHolder(View view) {
            super(view);

            mView = view;

            mItemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

            mTitleText = (TextView) mView.findViewById(R.id.tv_title);

            mTimeText = (TextView) mView.findViewById(R.id.tv_time);

            mStatusText = (TextView) mView.findViewById(R.id.tv_status);

            mLine = mView.findViewById(R.id.v_line);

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

        public void setData(MGSVProgrammeBean.ProgramContentBean programContentBean, int position) {
            this.mPosition = position;

            // Start and end are parsed to numbers and compared with System.currentTimeMillis, so
            // they are read as epoch milliseconds. For start 1000, end 2000 and a clock of 1500
            // the row shows "直播中"; at 2000 or later it shows "回看"; before 1000 the label keeps
            // "预约" but is made invisible.
            long str2long     = NumberUtils.str2long(programContentBean.getStartTime());
            long str2longend  = NumberUtils.str2long(programContentBean.getEndTime());

            String status = "预约";
            // Visibility is reset on every bind because holders are reused; otherwise a row that
            // once hid its label would keep it hidden.
            mStatusText.setVisibility(View.VISIBLE);

            if (System.currentTimeMillis() >= str2long) {
                if (System.currentTimeMillis() < str2longend) {
                    status="直播中";
                    // Binding has a side effect here: the first live row bound while no id is set
                    // becomes the selected one, and the check below highlights it in the same
                    // pass.
                    if (TextUtils.isEmpty(mContentId)){
                        mContentId=programContentBean.getContId();
                    }
                } else {
                    status="回看";
                }
            } else {
                mStatusText.setVisibility(View.INVISIBLE);
            }

            mTitleText.setText(programContentBean.getContName());
            mTimeText.setText(programContentBean.getStartHours());
            mStatusText.setText(status);

            // Both branches set the background, so a reused holder never keeps an old highlight.
            if (TextUtils.equals(mContentId,programContentBean.getContId())){
                setSelect(true);
            }else {
                setSelect(false);
            }

            if (position == 0) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }

        }

        public void setSelect(boolean isselect){
            if (mItemLayout!=null){
                if (isselect){
                    mItemLayout.setBackgroundResource(R.drawable.program_item_bg);
                }else {
                    mItemLayout.setBackground(null);
                }
            }

        }
    }

    public void setDateSelectPosition(int position) {
        mSelectDatePosition = position;
        notifyDataSetChanged();
    }

    public String getmContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param items
     * @param position
     */
    public void setData(List<MGSVProgrammeBean.ProgramBean> items, int position) {
        if (items == null) {
            return;
        }

        mItems = items;

        mSelectDatePosition = position;

        // Clearing the selection lets the first live entry of the new data claim it during the
        // next bind.
        mContentId=null;

        notifyDataSetChanged();
    }

    /**
     * 设置数据
     * @param item
     */
    public void setData(MGSVProgrammeBean.ProgramBean item) {
        if (item == null) {
            return;
        }

        // Replaces the content of the first stored group whose programme name equals the given
        // one; if no name matches, nothing changes and no rebind happens.
        if (mItems != null && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                MGSVProgrammeBean.ProgramBean programBean = mItems.get(i);
                if (TextUtils.equals(programBean.getProgramName(),item.getProgramName())){
                    programBean.setContent(item.getContent());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns the index of the first entry in the selected group that is live now, or 0 when none
     * is, so a result of 0 does not prove the first row is live.
     */
    public int getCurrentProgramContentPosition() {
        if (mItems != null && mItems.size() > mSelectDatePosition) {
            if (mItems.get(mSelectDatePosition) != null &&
                    mItems.get(mSelectDatePosition).getContent() != null &&
                    mItems.get(mSelectDatePosition).getContent().size() > 0) {
                for (int i=0;i<mItems.get(mSelectDatePosition).getContent().size();i++) {
                    long str2long    = NumberUtils.str2long(mItems.get(mSelectDatePosition).getContent().get(i).getStartTime());
                    long str2longEnd = NumberUtils.str2long(mItems.get(mSelectDatePosition).getContent().get(i).getEndTime());
                    if (System.currentTimeMillis() >= str2long && System.currentTimeMillis() < str2longEnd) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the entry at that row of the selected group, or null when the index is beyond the
     * list.
     */
    public MGSVProgrammeBean.ProgramContentBean getData(int postion) {
        if (mItems != null && mItems.size() > mSelectDatePosition) {
            if (mItems.get(mSelectDatePosition).getContent().size() > postion) {
                return mItems.get(mSelectDatePosition).getContent().get(postion);
            }
        }
        return null;
    }

    /**
     * Scans the selected group for the entry that is live now, stopping one short of the end, so
     * the last entry is never returned; returns null when nothing matches.
     */
    public MGSVProgrammeBean.ProgramContentBean getNextLiveProgramData() {
        if (mItems != null && mItems.size() > mSelectDatePosition) {
            if (mItems.get(mSelectDatePosition) != null &&
                    mItems.get(mSelectDatePosition).getContent() != null &&
                mItems.get(mSelectDatePosition).getContent().size() > 0) {
                for (int i=0;i<mItems.get(mSelectDatePosition).getContent().size()-1;i++) {
                    long str2long    = NumberUtils.str2long(mItems.get(mSelectDatePosition).getContent().get(i).getStartTime());
                    long str2longEnd = NumberUtils.str2long(mItems.get(mSelectDatePosition).getContent().get(i).getEndTime());
                    if (System.currentTimeMillis() >= str2long && System.currentTimeMillis() < str2longEnd) {
                        return mItems.get(mSelectDatePosition).getContent().get(i);
                    }
                }
            }
        }
        return null;
    }
}
