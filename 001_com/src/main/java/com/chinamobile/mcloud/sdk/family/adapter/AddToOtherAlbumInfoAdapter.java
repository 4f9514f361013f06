/*
 * Shows one family cloud's albums as rows and forwards clicks to an OnAlbumItemClickListener. A
 * list longer than SHOW_COUNT is collapsed to the first ten albums plus one "more" row until
 * setShowMore(true) expands it. Each album row displays its name at once. When the album's cover
 * is not yet loaded, it asks AlbumCoverModel for content info and fills up to three thumbnails and
 * a photo count once the reply is posted back to the UI thread. The bound-data check in the row
 * holder drops replies that arrive after the row has been recycled for another album.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;
import com.chinamobile.mcloud.sdk.family.model.AlbumCoverModel;
import com.chinamobile.mcloud.sdk.family.util.FamilyUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;

/**
 * 添加至他人云详情列表适配器
 */
@NBSInstrumented
public class AddToOtherAlbumInfoAdapter extends BaseAdapter<CloudPhoto> implements View.OnClickListener {
    /**
     * View type for ordinary album rows; CREATE_ALBUM is returned only for the single "more" row
     * shown while a long list is collapsed.
     */
    private static final int ALBUM_ITEM = 0;
    //自定义显示更多的view
    private static final int CREATE_ALBUM = 1;
    private Context mContext;
    private AlbumCoverModel albumCoverModel;
    private OnAlbumItemClickListener listener;
    /**
     * Starts false, so long lists open collapsed; it changes only through setShowMore, which also
     * refreshes the whole list.
     */
    private boolean isShowMore = false;
    /**
     * Number of album rows shown before the "more" row takes the next position.
     */
    private static final int SHOW_COUNT = 10;

    private String familyCloudID;

    /**
     * The same list handed to the base adapter; item count, view type and the row title are all
     * read from this reference.
     */
    public List<CloudPhoto> mDatas;

    public AddToOtherAlbumInfoAdapter(Context mContext, String familyCloudID, List<CloudPhoto> list) {
        super(mContext, list);
        this.mContext = mContext;
        this.mDatas = list;
        this.familyCloudID = familyCloudID;
        albumCoverModel = new AlbumCoverModel();
    }

    /**
     * Example: with 25 albums collapsed the count is 11 (ten albums plus the "more" row); expanded
     * it is 25; with 7 albums it is 7 either way. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        if (mDatas.size() > SHOW_COUNT) {
            if (isShowMore) {
                return mDatas.size();
            }
            return SHOW_COUNT + 1;
        }
        return mDatas.size();
    }

    /**
     * Only position 10 of a collapsed list longer than ten becomes CREATE_ALBUM. Every other case,
     * including any expanded list, is an album row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() > SHOW_COUNT) {
            if (isShowMore) {
                return ALBUM_ITEM;
            }

            // 如果滑动到最后一个并且是添加Type
            if (position == SHOW_COUNT) {
                return CREATE_ALBUM;
            }
        }

        return ALBUM_ITEM;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (null != listener) {
            listener.onMoreClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public BaseViewHolder<CloudPhoto> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseViewHolder<CloudPhoto> baseViewHolder;

        // Album rows forward clicks to listener.onItemClick without a null check, so a listener
        // must be set before such a row is clicked.
        if (viewType != CREATE_ALBUM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_to_other_album_info, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listener.onItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            baseViewHolder = new AlbumViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_add_other_more_album, parent, false);
            // The "more" row uses the adapter itself as its click handler, which routes to
            // onMoreClick.
            view.setOnClickListener(this);
            baseViewHolder = new MoreAlbumHolder(view);
        }

        return baseViewHolder;
    }

    /**
     * 内容item 相册
     */
    public class AlbumViewHolder extends BaseViewHolder<CloudPhoto> implements SyncBaseViewHolder {

        private TextView mAlbumPhotoName;
        private TextView selectCount;
        private ImageView mPhotoOne;
        private ImageView mPhotoTow;
        private ImageView mPhotoThree;
        public ImageView imSelect;
        /**
         * Remembers which item this holder currently shows, so that late network replies can check
         * they still belong to this row.
         */
        private CloudPhoto mBoundData;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            mAlbumPhotoName = itemView.findViewById(R.id.tv_upload_select_name);
            selectCount = itemView.findViewById(R.id.tv_upload_select_count);
            mPhotoOne = itemView.findViewById(R.id.iv_item1);
            mPhotoTow = itemView.findViewById(R.id.iv_item2);
            mPhotoThree = itemView.findViewById(R.id.iv_item3);
            imSelect = itemView.findViewById(R.id.iv_select);
        }

        /**
         * An empty URL shows the placeholder in that image view. The count gets the suffix 张, so
         * 37 becomes "37张".
         */
        @Override
        public void bindData(final int position, final String url, final String url1, final String url2, final int allCount) {
            if (!StringUtil.isEmpty(url)) {
                FamilyUtil.loadImage(context, R.mipmap.bg_album_small, R.mipmap.bg_album_small, url, mPhotoOne);
            } else {
                mPhotoOne.setImageResource(R.mipmap.bg_album_small);
            }
            if (!StringUtil.isEmpty(url1)) {
                FamilyUtil.loadImage(context, R.mipmap.bg_album_small, R.mipmap.bg_album_small, url1, mPhotoTow);
            } else {
                mPhotoTow.setImageResource(R.mipmap.bg_album_small);
            }
            if (!StringUtil.isEmpty(url2)) {
                FamilyUtil.loadImage(context, R.mipmap.bg_album_small, R.mipmap.bg_album_small, url2, mPhotoThree);
            } else {
                mPhotoThree.setImageResource(R.mipmap.bg_album_small);
            }
            selectCount.setText(String.valueOf(allCount).concat("张"));
        }

        /**
         * Any failed or missing reply (null result, non-"0" result code, or no disk result) resets
         * all three images to the placeholder and the count to 0. A successful reply with a null
         * content list leaves the row as it was.
         */
        public void onBindData(QueryContentInfoRsp result, int position) {
            // 1、result 不为null 且 resultcode 为0
            if (null != result && null != result.result && "0".equals(result.result.getResultCode())) {
                if (null != result.getGetDiskResult()) {
                    List<ContentInfo> contentInfoList = result.getGetDiskResult().getContentList();

                    if (null != contentInfoList) {
                        String imageUrl = "";
                        String imageUrl1 = "";
                        String imageUrl2 = "";

                        // Only the first three entries are used. With two entries, imageUrl2 stays
                        // empty and the third view shows the placeholder.
                        for (int i = 0; i < contentInfoList.size(); i++) {
                            if (i == 0) {
                                imageUrl = contentInfoList.get(0).getBigthumbnailURL();
                            } else if (i == 1) {
                                imageUrl1 = contentInfoList.get(1).getBigthumbnailURL();
                            } else if (i == 2) {
                                imageUrl2 = contentInfoList.get(2).getBigthumbnailURL();
                            }
                        }

                        bindData(position, imageUrl, imageUrl1, imageUrl2, result.getGetDiskResult().getNodeCount());
                    }
                } else {
                    bindData(position, "", "", "", 0);
                }
            } else {
                bindData(position, "", "", "", 0);
            }
        }


        @Override
        public void onBind(CloudPhoto data, int position) {
            CloudPhoto item = mDatas.get(position);
            mBoundData = data;
            mAlbumPhotoName.setText(item.getPhotoName());

            // 初始化选中状态为未选中
            imSelect.setSelected(false);
            // 获取缩略图
            if (item.getHasLoadCover() == 0) {
                // The query runs only while getHasLoadCover() is 0. Nothing in this adapter
                // changes that flag, so each bind of such an item sends a new request.
                albumCoverModel.queryContentInfo(data.getCloudID(), data.getPhotoID(), 4, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The reply is read and parsed on the callback thread. Only the view
                        // update is posted to the UI thread, which requires context to be an
                        // Activity for the cast.
                        String body = response.body().string();
                        Logger.d("TAG", "QueryContentInfoRsp = " + body);
                        QueryContentInfoRsp queryContentInfoRsp = JsonUtil.parseJsonObject(body, QueryContentInfoRsp.class);
                        ((Activity) context).runOnUiThread(() -> {
                            // Skips the update if the holder has been rebound to another item, so
                            // a slow reply cannot overwrite a recycled row.
                            if (mBoundData == data) {
                                onBindData(queryContentInfoRsp, position);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((Activity) context).runOnUiThread(() -> {
                            if (mBoundData == data) {
                                // A network failure is shown the same way as an empty reply:
                                // placeholders and a count of 0.
                                onBindData(null, position);
                            }
                        });
                    }
                });
            }
        }
    }



    /**
     * 内容item 添加
     */
    public class MoreAlbumHolder extends BaseViewHolder<CloudPhoto> {

        public MoreAlbumHolder(View itemView) {
            super(itemView);
        }

        /**
         * The "more" row has fixed content from its layout, so there is nothing to bind.
         */
        @Override
        public void onBind(CloudPhoto data, int position) {

        }
    }

    /**
     * 条目点击事件
     */
    public interface OnAlbumItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);

        void onMoreClick(View v);

    }

    /**
     * 绑定视图的接口
     */
    public interface SyncBaseViewHolder {
        /**
         * Implemented by AlbumViewHolder; onBindData funnels every reply outcome into this single
         * call.
         */
        void bindData(int index, String imageUrl, String imageUrl1, String imageUrl2, int allCount);
    }

    public void setOnAlbumItemClickListener(OnAlbumItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing true makes every album visible and removes the "more" row; notifyDataSetChanged
     * makes the RecyclerView re-query count and view types.
     */
    public void setShowMore(boolean showMore) {
        this.isShowMore = showMore;
        notifyDataSetChanged();
    }

}
