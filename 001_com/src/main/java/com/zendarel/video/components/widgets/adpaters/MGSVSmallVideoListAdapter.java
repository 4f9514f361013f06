/*
 * Shows small-video items in a RecyclerView, each with a cover image and one line of text.
 * setItemData swaps in a new list held by the base class and redraws every row. onCreateViewHolder
 * builds holders that bindData fills for each item, and every row is given the click listener
 * passed to the constructor.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;

import java.util.List;

/**
 * @Description:小视频列表
 */
public class MGSVSmallVideoListAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {

    /**
     * Set once at construction and handed to every holder on bind.
     */
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mItemCommonClickListener;


    /**
     * 构造器
     *
     * @param onItemCommonClickListener Item 点击事件接口
     */
    public MGSVSmallVideoListAdapter(Context context, int layoutId, MGSVBaseRecyclerViewHolder.onItemCommonClickListener onItemCommonClickListener) {
        super(context, layoutId);
        mItemCommonClickListener=onItemCommonClickListener;
    }



    /**
     * 设置数据
     */
    public void setItemData(List<MGSVDisplayCompDataBean> dataBeanList){
        // A null list is ignored, so the current items stay on screen.
        if(dataBeanList==null){
            return;
        }
        // The old list is cleared in place before being replaced. Passing the list already held
        // keeps its contents.
        if (dataList != null && dataList != dataBeanList && dataList.size() > 0) {//清除上次缓存dataList数据
            dataList.clear();
        }
        dataList=dataBeanList;
        // Every row is rebound because no changed range is tracked.
        notifyDataSetChanged();
    }


    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean data) {
        // A null holder or item skips binding, so a recycled row keeps its old content.
        if (holder == null || data == null) {
            return;
        }
        // Cover size comes from fixed dimension resources, so every cover gets the same width and
        // height whatever the image's own size.
        int coverWidth=(int)mContext.getResources().getDimension(R.dimen.mgsv_345dp);
        int coverHeight=(int)mContext.getResources().getDimension(R.dimen.mgsv_230dp);
        MGSVSmallVideoListAdapter.MGSVSmallVideoListHolder mgsvUnfoldHolder = (MGSVSmallVideoListAdapter.MGSVSmallVideoListHolder) holder;
        mgsvUnfoldHolder.mVideoListView.setTag(data);

        // getPics() must be non-null for every item, or binding throws here.
        String picUrl = data.getPics().getImage(false, false);
        mgsvUnfoldHolder.mVideoListCoverImg.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth,coverHeight));
        MGSVGlideTools.setImageWithGlide(mContext, picUrl, mgsvUnfoldHolder.mVideoListCoverImg,5);
        mgsvUnfoldHolder.mVideoTxt.setText(data.getDetail());

        mgsvUnfoldHolder.setRecycleViewItemClickListener(mItemCommonClickListener);
    }


    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(layoutId,parent,false);
        return new MGSVSmallVideoListHolder(view);
    }

    /**
     * This overload is left empty; all filling happens in the single-item bindData above.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVDisplayCompDataBean> data, int position) {

    }

    /**
     * Keeps the row root and the two views found by ID once at creation.
     */
    private class MGSVSmallVideoListHolder extends MGSVBaseRecyclerViewHolder {

        private View mVideoListView;
        private ImageView mVideoListCoverImg;
        private TextView mVideoTxt;

        public MGSVSmallVideoListHolder(View view) {
            super(view);
            mVideoListView=view;
            mVideoListCoverImg = view.findViewById(R.id.small_video_cover_image);
            mVideoTxt=view.findViewById(R.id.small_video_title);
        }


    }
}
