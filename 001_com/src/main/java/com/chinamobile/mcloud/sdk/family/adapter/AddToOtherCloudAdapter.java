/*
 * Lists family clouds, and each row shows the cloud name, an arrow icon and one load-state panel
 * chosen by that row's entry in mSelect. Callers fill mSelect and mAblums (both public) and
 * refresh the adapter. When a row's state is LOAD_SUCCESS, the row builds a nested
 * AddToOtherAlbumInfoAdapter over mAblums and acts as its click listener. Row clicks, retry clicks
 * and album clicks are passed on to the OnItemClickListener. setDatas must be called before rows
 * appear, because the constructor leaves mDatas null; setDatas also resets every row's state to
 * NONE.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加至他人云列表适配器
 */
public class AddToOtherCloudAdapter extends BaseAdapter<FamilyCloud> {
    /** 相册列表 */
    public List<CloudPhoto> mAblums = new ArrayList<>();
    /** 每个家庭云条目的加载状态 */
    public List<Integer> mSelect = new ArrayList<>();
    /** 数据加载成功 */
    private static final int LOAD_SUCCESS = 2;
    /** 数据加载失败 */
    private static final int LOAD_ERROR = 1;
    /** 数据加载中 */
    private static final int LOADING = 0;
    /** 默认什么都不显示 */
    private static final int NONE = 4;
    /** 数据加载空 */
    private static final int LOAD_EMPTY = 3;


    private Context mContext;
    private OnItemClickListener mListener;
    public List<FamilyCloud> mDatas;

    /**
     * mDatas is not assigned here, so the adapter reports zero rows until setDatas is called.
     */
    public AddToOtherCloudAdapter(Context mContext, List<FamilyCloud> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public BaseViewHolder<FamilyCloud> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each row forwards its click to mListener without a null check, so setOnItemClickLisener
        // must be called before rows are clicked.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_other_family_cloud_info, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mListener.onItemClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return new AlbumViewHolder(view);
    }

    /**
     * 内容item 相册
     */
    public class AlbumViewHolder extends BaseViewHolder<FamilyCloud> implements AddToOtherAlbumInfoAdapter.OnAlbumItemClickListener {
        /** 家庭云名称 */
        private TextView itemFamilyCloudName;
        /** 向上向下的箭头 */
        private ImageView itemAddOtherImg;
        /** 加载中 */
        private LinearLayout itemLoading;

        private ProgressBar loadingView;

        /** 加载错误 */
        private LinearLayout itemLoadingError;
        private RelativeLayout refreshDataButton;
        /** 数据为空 */
        private LinearLayout itemLoadingEmpty;
        /** 数据加载成功 */
        private LinearLayout itemLoadingSuccess;
        /** 相册的数据列表 */
        private RecyclerView itemAlbumRecyclerview;
        private AddToOtherAlbumInfoAdapter albumInfoAdapter;

        public AlbumViewHolder(View view) {
            super(view);
            itemFamilyCloudName = view.findViewById(R.id.item_family_cloud_name);
            itemAddOtherImg = view.findViewById(R.id.item_add_other_img);

            itemLoading = view.findViewById(R.id.item_loading);
            loadingView = view.findViewById(R.id.loading_view);

            itemLoadingError = view.findViewById(R.id.item_loading_error);
            refreshDataButton = view.findViewById(R.id.refresh_data_button);

            itemLoadingEmpty = view.findViewById(R.id.item_loading_empty);

            itemLoadingSuccess = view.findViewById(R.id.item_loading_success);
            itemAlbumRecyclerview = view.findViewById(R.id.item_album_recyclerview);
        }

        @Override
        public void onBind(FamilyCloud data, int position) {
            // Reads the row from mDatas by position rather than using the passed data; both are
            // expected to be the same cloud.
            FamilyCloud familyCloud = mDatas.get(position);
            //家庭云名称
            itemFamilyCloudName.setText(familyCloud.cloudName);
            //重试按钮点击事件
            refreshDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mListener != null) {
                        mListener.onRetryClick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // mSelect needs an entry for every position. setDatas guarantees this by adding one
            // per cloud, and a value outside 0 to 4 leaves the panels as they were.
            Integer selectNumber = mSelect.get(position);
            if (selectNumber == LOADING) {
                setLoadState(LOADING, null, null, position);
            } else if (selectNumber == LOAD_ERROR) {
                setLoadState(LOAD_ERROR, null, null, position);
            } else if (selectNumber == LOAD_SUCCESS) {
                // All rows in LOAD_SUCCESS receive the same shared mAblums list, so they display
                // the same albums.
                setLoadState(LOAD_SUCCESS, mAblums, null, position);
            } else if (selectNumber == LOAD_EMPTY) {
                setLoadState(LOAD_EMPTY, null, null, position);
            } else if (selectNumber == NONE) {
                setLoadState(NONE, null, null, position);
            }
        }

        /**
         * 相册的点击事件
         */
        @Override
        public void onItemClick(View view) {
            // Resolves the clicked album from the nested adapter's list using the view's layout
            // position, then inspects the holder of the child at that index.
            int layoutPosition = itemAlbumRecyclerview.getChildLayoutPosition(view);
            CloudPhoto cloudPhoto = albumInfoAdapter.mDatas.get(layoutPosition);
            View childAt = itemAlbumRecyclerview.getChildAt(layoutPosition);

            //点击的如果是全部就会刷新列表展开全部子条目
            if (itemAlbumRecyclerview.getChildViewHolder(childAt) instanceof AddToOtherAlbumInfoAdapter.AlbumViewHolder) {
                AddToOtherAlbumInfoAdapter.AlbumViewHolder syncBaseViewHolder =
                        (AddToOtherAlbumInfoAdapter.AlbumViewHolder) itemAlbumRecyclerview.getChildViewHolder(childAt);
                syncBaseViewHolder.imSelect.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onAlbumClick(cloudPhoto, syncBaseViewHolder);
                }
            } else {
                albumInfoAdapter.setShowMore(true);
            }
        }

        @Override
        public void onMoreClick(View view) {
            // The "more" row expands the nested list to show all albums.
            albumInfoAdapter.setShowMore(true);
        }

        @Override
        public void onItemLongClick(View view) {

        }

        /**
         * 根据selectNumber的不同值来设置界面展示
         * @param loadState 用来设置界面的状态
         * @param albumIds 相册列表
         * @param familyCloudId 当前家庭云的ID
         * @param index 用来给条目刷新的条目position
         */
        public void setLoadState(int loadState, List<CloudPhoto> albumIds, String familyCloudId, int index) {
            // Each state shows at most one of the loading, error, empty and success panels. Only
            // NONE hides them all and switches the arrow to the open icon; every other state uses
            // the close icon.
            if (loadState == LOADING) {
                itemLoading.setVisibility(View.VISIBLE);
                itemLoadingError.setVisibility(View.GONE);
                itemLoadingSuccess.setVisibility(View.GONE);
                itemLoadingEmpty.setVisibility(View.GONE);
                itemAddOtherImg.setImageResource(R.mipmap.ic_cloud_list_close);
            } else if (loadState == LOAD_ERROR) {
                itemLoading.setVisibility(View.GONE);
                itemLoadingError.setVisibility(View.VISIBLE);
                itemLoadingSuccess.setVisibility(View.GONE);
                itemLoadingEmpty.setVisibility(View.GONE);
                itemAddOtherImg.setImageResource(R.mipmap.ic_cloud_list_close);
            } else if (loadState == LOAD_SUCCESS) {
                //如果数据成功显示数据列表
                itemLoading.setVisibility(View.GONE);
                itemLoadingError.setVisibility(View.GONE);
                // A success state with a null or empty album list falls back to the empty panel,
                // so LOAD_SUCCESS with no albums looks like LOAD_EMPTY.
                if (albumIds == null || albumIds.size() == 0) {
                    itemLoadingEmpty.setVisibility(View.VISIBLE);
                    itemLoadingSuccess.setVisibility(View.GONE);
                } else {
                    itemLoadingEmpty.setVisibility(View.GONE);
                    itemLoadingSuccess.setVisibility(View.VISIBLE);
                    // A new nested adapter and layout manager are created on every bind in this
                    // state. Nested scrolling is turned off so the inner list scrolls with the
                    // outer one.
                    albumInfoAdapter = new AddToOtherAlbumInfoAdapter(mContext, familyCloudId, albumIds);
                    itemAlbumRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    itemAlbumRecyclerview.setNestedScrollingEnabled(false);
                    itemAlbumRecyclerview.setAdapter(albumInfoAdapter);
                    albumInfoAdapter.setOnAlbumItemClickListener(this);
                    albumInfoAdapter.setCollection(albumIds);
                }
                itemAddOtherImg.setImageResource(R.mipmap.ic_cloud_list_close);
            } else if (loadState == LOAD_EMPTY) {
                itemLoading.setVisibility(View.GONE);
                itemLoadingError.setVisibility(View.GONE);
                itemLoadingSuccess.setVisibility(View.GONE);
                itemLoadingEmpty.setVisibility(View.VISIBLE);
                itemAddOtherImg.setImageResource(R.mipmap.ic_cloud_list_close);
            } else if (loadState == NONE) {
                itemLoading.setVisibility(View.GONE);
                itemLoadingError.setVisibility(View.GONE);
                itemLoadingSuccess.setVisibility(View.GONE);
                itemLoadingEmpty.setVisibility(View.GONE);
                itemAddOtherImg.setImageResource(R.mipmap.ic_cloud_list_open);
            }
        }
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /** 条目点击事件 */
        void onItemClick(View v);

        /** 相册的点击事件 */
        void onAlbumClick(CloudPhoto albumId, AddToOtherAlbumInfoAdapter.AlbumViewHolder albumViewHolder);

        void onRetryClick(int position);
    }

    /**
     * Replaces the cloud list and rebuilds mSelect with one NONE entry per cloud, so a refresh
     * collapses every row. A null list would fail on size().
     */
    public void setDatas(List<FamilyCloud> list) {
        this.mDatas = list;
        this.mSelect.clear();

        for (int i = 0; i < this.mDatas.size(); i++) {
            // 4 is the NONE state: no panel shown and the arrow in its open form.
            this.mSelect.add(4);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickLisener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
