/*
 * Binds one page of episode buttons in a RecyclerView. updateItems replaces the items, the page
 * number and the label images, then each row shows its absolute episode number, a gold or white
 * colour for its selection state, and a label icon. A tap first goes to the outer listener and
 * then marks every item with the tapped pID as selected before a full refresh.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerViewTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MGSVEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context mContext;

    private List<MGSVVideoEpisodeBean> mItems;

    /**剧集按钮点击监听函数*/
    private View.OnClickListener mOnClickListener;

    //每页的剧集数
    private static final int SPAN_COUNT = 25;
    /**
     * 1-based page number, used to offset displayed episode numbers by 25 per page.
     */
    private int mPage = 1;
    /**
     * Label image data handed to the tag helper; null until updateItems is called.
     */
    private List<MGSVImgBaseBean> baseBeans;

    public MGSVEpisodeAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mItems = new ArrayList<MGSVVideoEpisodeBean>();
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.mgsv_video_episode_item, parent, false);
        viewHolder = new ContentListViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the item list are left unbound.
        if (mItems == null || mItems.size() <= position) {
            return;
        }
        MGSVVideoEpisodeBean item = mItems.get(position);
        if (item == null){
            return;
        }

        ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;
        // The bean is stored as a tag on the row and on the number text; onClick reads it back
        // from whichever of these views was clicked.
        contentListViewHolder.mView.setTag(item);
        // 选中标记
        contentListViewHolder.mView.setSelected(item.isSelected());

        // Selected items are drawn in the gold colour, all others in white.
        int textcolor = item.isSelected() ? //选中的文字颜色选择
                mContext.getResources().getColor(R.color.mgsv_DBC18C) :
                mContext.getResources().getColor(R.color.mgsv_FFFFFF);
        contentListViewHolder.mContentNameText.setTextColor(textcolor);
        // 设置标题
        String number = String.valueOf(position + 1 + (25 * (mPage - 1)));
        // Example: page 3, position 4 gives 4+1+25*2 = 55.
        contentListViewHolder.mContentNameText.setText(number);
        contentListViewHolder.mContentNameText.setTag(item);

        // 试看标签
        if (item.isLimitedTimeTips()){
            // When the limited-time flag is set, the label is hidden but still takes up its space;
            // otherwise the tag helper picks the label from the tip code.
            contentListViewHolder.mLabel.setVisibility(View.INVISIBLE);
        }else {
            MGSVPlayerViewTools.setTag(mContext,baseBeans,contentListViewHolder.mLabel, item.getTip_code(),false);
        }

        // 设置剧集按钮监听
        contentListViewHolder.mContentNameText.setOnClickListener(this);
    }

    // 点击
    @Override
    public void onClick(View v) {
        // The outer listener runs before the selection flags change, so it still sees the previous
        // selection.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnClickListener != null){
            mOnClickListener.onClick(v);
        }
        // 选中条目
        MGSVVideoEpisodeBean item = (MGSVVideoEpisodeBean) v.getTag();
        // A clicked view without a bean tag skips reselection and redraw.
        if (item != null){
            for(int i = 0 ; i < mItems.size() ; i++){
                MGSVVideoEpisodeBean itemData = mItems.get(i);
                if (itemData != null){
                    // Selection is by pID, so every item sharing the tapped pID becomes selected
                    // and all others are cleared.
                    itemData.setSelected(itemData.getpID() == item.getpID());
                }
            }
            // 更新view的显示样式
            notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * 更新数据
     */
    public void updateItems(List<MGSVVideoEpisodeBean> items, int mCurrentPage, List<MGSVImgBaseBean> imgBeans) {
        // A null list leaves the current data unchanged; an empty list clears it.
        if (items == null) {
            return;
        }
        // The internal list object is never replaced; items are copied into it.
        mItems.clear();
        mPage = mCurrentPage;
        baseBeans = imgBeans;
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Viewholder内部类
     */
     private class ContentListViewHolder extends RecyclerView.ViewHolder {
        TextView mContentNameText;
        ImageView mLabel;
        View mView;

        public ContentListViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // 找到子view
            mContentNameText = (TextView) itemView.findViewById(R.id.tv_content_name);
            mLabel = (ImageView) mView.findViewById(R.id.tv_lable);
        }
    }


}
