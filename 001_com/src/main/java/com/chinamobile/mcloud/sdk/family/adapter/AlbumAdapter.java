/*
 * Shows family cloud albums as cards in a two-column grid. A card shows either one large image, or
 * a large image beside two small thumbnails with an item count. The adapter keeps its CloudPhoto
 * list in its base class. When a holder binds an album whose cover is not loaded yet, it asks the
 * shared AlbumTabModel for that album's content and parses the JSON reply in the network callback.
 * It then moves to the UI thread, where bindData writes up to three thumbnail URLs and the count
 * into the CloudPhoto and calls notifyItemChanged, so the card binds again and draws from the
 * stored URLs. The context must be an Activity, because replies are posted with runOnUiThread.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.ContentInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoRsp;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;
import com.chinamobile.mcloud.sdk.family.model.AlbumTabModel;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * Adapter over CloudPhoto items whose holders fetch their own cover thumbnails, so one model
 * instance is shared by all of them.
 */
public class AlbumAdapter extends BaseAdapter<CloudPhoto> {

    private static final String TAG = "AlbumAdapter";

    /**
     * May be null, in which case a click does nothing.
     */
    private OnItemClickListener listener;

    private Context context;

    /**
     * Created once in the constructor and used by every holder to issue cover queries.
     */
    private AlbumTabModel albumCoverModel;

    public interface OnItemClickListener {

        void onItemClick(CloudPhoto cloudPhoto, int position);
    }

    public AlbumAdapter(Context context) {
        this(context, new ArrayList<CloudPhoto>(), null);
    }

    public AlbumAdapter(Context context, List<CloudPhoto> cloudPhotoList) {
        this(context, cloudPhotoList, null);
    }

    public AlbumAdapter(Context context, final OnItemClickListener listener) {
        this(context, new ArrayList<CloudPhoto>(), listener);
    }

    /**
     * Every other constructor delegates here, passing a new empty ArrayList when no list is given
     * and null when no listener is given.
     */
    public AlbumAdapter(Context context, final List<CloudPhoto> cloudPhotos, final OnItemClickListener listener) {
        super(context, cloudPhotos);
        this.context = context;
        this.listener = listener;
        this.albumCoverModel = new AlbumTabModel();
    }

    @Override
    public BaseViewHolder<CloudPhoto> onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored, so every holder uses the same card layout and
        // precomputes its sizes in its own constructor.
        return new AlbumListViewHolder(context, inflater.inflate(com.chinamobile.mcloud.sdk.family.R.layout.layout_item_main_album_list2, viewGroup, false));
    }

    /**
     * Returning the position gives each row its own view type, so the recycler reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 按位置插入数据
     * @param position
     * @param photo
     */
    public void addDataByPosition(int position, CloudPhoto photo) {
        // List.add shifts later items up. A position outside 0..size throws before the adapter is
        // notified.
        getCollection().add(position, photo);
        notifyItemInserted(position);
    }

    /**
     * 按位置删除数据
     * @param position
     */
    public void removeDataByPosition(int position) {
        // An int argument selects remove-by-index. An out-of-range index throws before the adapter
        // is notified.
        getCollection().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the item in place. An out-of-range position fails at remove, the exception is
     * caught and printed, and the list and views stay unchanged.
     */
    public void notifyItemByPosition(int position, CloudPhoto photo) {
        try {
            getCollection().remove(position);
            getCollection().add(position, photo);
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadImage(String url, ImageView imageView) {
        // Center crop first, then round the corners with a radius of 10 pixels, since
        // RoundedCorners takes pixels, not dp.
        com.bumptech.glide.RequestBuilder<?> options = Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(10));
        // The same drawable is shown while loading and when the load fails.
        int placeholder = R.drawable.shape_placeholder_radius_8;
        options.placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Receives a cover query result as up to three thumbnail URLs plus the album's total item
     * count.
     */
    public interface SyncBaseViewHolder {
        void bindData(int position, String firstUrl, String secondUrl, String thirdUrl, int nodeCount);
    }

    public class AlbumListViewHolder extends BaseViewHolder<CloudPhoto> implements SyncBaseViewHolder{
        Context context;
        /**
         * Pixel sizes are converted from dp once per holder and reused for margins on every bind.
         */
        int dp5;
        int dp10;
        int dp11;
        int dp8;
        int dp16;
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
        ImageView singleImage;
        View thirdImageLayout;
        TextView title;
        TextView imageNum;

        public AlbumListViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.singleImage = (ImageView) findViewById(com.chinamobile.mcloud.sdk.family.R.id.single_image);
            this.firstImage = (ImageView) findViewById(com.chinamobile.mcloud.sdk.family.R.id.first_image);
            this.secondImage = (ImageView) findViewById(com.chinamobile.mcloud.sdk.family.R.id.second_image);
            this.thirdImage = (ImageView) findViewById(com.chinamobile.mcloud.sdk.family.R.id.third_image);
            this.thirdImageLayout = findViewById(com.chinamobile.mcloud.sdk.family.R.id.third_image_layout);
            this.title = itemView.findViewById(com.chinamobile.mcloud.sdk.family.R.id.title);
            this.imageNum = itemView.findViewById(com.chinamobile.mcloud.sdk.family.R.id.image_num);
            this.dp5 = SystemUtil.dip2px(context, 5);
            this.dp10 = this.dp5 * 2;
            this.dp11 = SystemUtil.dip2px(context, 11);
            this.dp8 = SystemUtil.dip2px(context, 8);
            this.dp16 = this.dp8 * 2;
            // w is one card's width: the screen width minus three 10dp gaps, halved. For example,
            // on a 1080 px screen at density 3, dp5 = 15, dp10 = 30 and w = (1080 - 90) / 2 = 495.
            int w = (SystemUtil.getScreenWith(context) - 3 * this.dp10) / 2;
            int half = SystemUtil.getScreenWith(context) / 2;
            // 计算小格子的宽度和高度
            int wh = (2 * (w - 3 * this.dp5) / 3 - this.dp5 / 2 - this.dp5) / 2;

            // 计算单个大图的宽度和高度
            this.singleImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The single image fills the card width and takes the large-image height. With w = 495
            // this is 2 * 450 / 3 - 7 = 293 px.
            this.singleImage.getLayoutParams().height = 2 * (w - 3 * this.dp5) / 3 - this.dp5 / 2;
            // The first image is a square with that same side, 293 px in the example.
            this.firstImage.getLayoutParams().width = 2 * (w - 3 * this.dp5) / 3 - this.dp5 / 2;
            this.firstImage.getLayoutParams().height = 2 * (w - 3 * this.dp5) / 3 - this.dp5 / 2;
            // The small squares are wh = (293 - 15 - 7) / 2 = 135 px, so two of them and their gap
            // stay a little under the large image's side.
            this.secondImage.getLayoutParams().width = wh;
            this.secondImage.getLayoutParams().height = wh;
            this.thirdImageLayout.getLayoutParams().width = wh;
            this.thirdImageLayout.getLayoutParams().height = wh;
        }

        @Override
        public void bindData(int position, String firstUrl, String secondUrl, String thirdUrl, int nodeCount) {
            // A refresh happens only when the count is zero or at least one URL is non-empty. A
            // reply with a nonzero count and no URLs changes the data without redrawing.
            boolean shouldUpdate = false;
            try {
                CloudPhoto photo = getItem(position);
                // The flag is set before any check, so after any reply reaches here the item is
                // never queried again.
                photo.setHasLoadCover(1);
                photo.setContentNum(nodeCount);
                if (nodeCount == 0) {
                    shouldUpdate =true;
                }
                if (!StringUtil.isEmpty(firstUrl)) {
                    photo.setFirstURL(firstUrl);
                    shouldUpdate = true;
                } else {
                    // Empty values are stored as "" so URLs left from an earlier result are
                    // cleared.
                    photo.setFirstURL("");
                }
                if (!StringUtil.isEmpty(secondUrl)) {
                    photo.setSecondURL(secondUrl);
                    shouldUpdate = true;
                } else {
                    photo.setSecondURL("");
                }
                if (!StringUtil.isEmpty(thirdUrl)) {
                    photo.setThirdURL(thirdUrl);
                    shouldUpdate = true;
                } else {
                    photo.setThirdURL("");
                }
                if (shouldUpdate) {
                    notifyItemChanged(position);
                    // The item at index 0 also becomes the shared first cover through
                    // FamilyCommonUtil.
                    if (position == 0) {
                        // 刷新封面
                        FamilyCommonUtil.setFirstCloudPhoto(photo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onBindData(final QueryContentInfoRsp rsp, int position) {
            String firstUrl = "";
            String secondUrl = "";
            String thirdUrl = "";
            // Only result code "0" counts as success. A null reply, a null result or any other
            // code falls through to empty URLs with count 0, which still marks the item loaded and
            // refreshes it.
            if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                if (rsp.getGetDiskResult() != null) {

                    List<ContentInfo> contentList = rsp.getGetDiskResult().getContentList();
                    // If the content list is null, bindData is not called at all, so the flag
                    // stays 0 and the next bind queries again.
                    if (contentList != null) {
                        // Only the first three entries supply URLs. Later entries are walked over
                        // without effect.
                        for (int i = 0; i < contentList.size(); i++) {
                            if (i == 0) {
                                firstUrl = contentList.get(0).getBigthumbnailURL();
                            } else if (i == 1) {
                                secondUrl = contentList.get(1).getBigthumbnailURL();
                            } else if (i == 2) {
                                thirdUrl = contentList.get(2).getBigthumbnailURL();
                            }

                        }
                        // The count comes from the server's node count, not from the length of the
                        // returned list.
                        bindData(position, firstUrl, secondUrl, thirdUrl, rsp.getGetDiskResult().getNodeCount());
                    }
                } else {
                    bindData(position, "", "", "", 0);
                }
            } else {
                bindData(position, "", "", "", 0);
            }
        }

        @Override
        public void onBind(final CloudPhoto cloudPhoto, final int position) {
            // Only items whose cover is not loaded yet start a query. bindData sets the flag to 1,
            // so a successful answer is fetched once per item. onFailure leaves the flag at 0, so
            // the next bind asks again. A null family cloud skips only the query; title, margins
            // and images are still bound.
            if (cloudPhoto.getHasLoadCover() == 0 && FamilyCommonUtil.getFamilyCloud() != null) {
                // The album's stored detail sort type is sent with the cloud ID and album ID.
                int type = FamilyCommonUtil.getAlbumDetailSortType(cloudPhoto.getPhotoID());
                albumCoverModel.queryContentInfo(FamilyCommonUtil.getFamilyCloud().cloudID, cloudPhoto.getPhotoID(), type, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read as a string in the network callback. Only parsing
                        // happens here, and all adapter and view work is posted to the UI thread.
                        String rspJsonStr = response.body().string();
                        Logger.d(TAG, "QueryContentInfoRsp = " + rspJsonStr);
                        QueryContentInfoRsp aRsp = JsonUtil.parseJsonObject(rspJsonStr, QueryContentInfoRsp.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Looks up the queried item's current index when the answer
                                // arrives. A removed item is skipped.
                                int current = getCollection().indexOf(cloudPhoto);
                                if (current >= 0) {
                                    // The fresh index is passed instead of the bound position,
                                    // because items may have been inserted or removed while the
                                    // query ran.
                                    onBindData(aRsp, current);
                                }
                            }
                        });

                    }
                });
            }

            // Even positions get a left margin of 11dp and a right margin of 8dp. Odd positions
            // get 8dp and 16dp. Both get a 16dp bottom margin.
            if (position % 2 == 0) {
                // Copying the current params keeps the item's width and height while only the
                // margins change.
                ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(itemView.getLayoutParams());
                p.setMargins(this.dp11, 0, this.dp8, this.dp16);
                itemView.setLayoutParams(p);
            } else {
                ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(itemView.getLayoutParams());
                p.setMargins(this.dp8, 0, this.dp16, this.dp16);
                itemView.setLayoutParams(p);
            }
            this.title.setText(cloudPhoto.getPhotoName());
            // The count label appears only from three items up, matching the layout that shows
            // three images.
            if (cloudPhoto.getContentNum() < 3) {
                imageNum.setVisibility(View.GONE);
            } else {
                imageNum.setVisibility(View.VISIBLE);
                imageNum.setText(String.valueOf(cloudPhoto.getContentNum()));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A repeated fast click is dropped, and the exit call is still made before
                    // returning so every enter call is paired with an exit.
                    if (DoubleClickUtil.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (listener != null) {
                        // Reports the position captured when this holder was last bound, together
                        // with the bound item.
                        listener.onItemClick(cloudPhoto, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // An empty album shows the default album drawable in the single-image slot and hides
            // the three-image layout.
            if (cloudPhoto.getContentNum() < 1) {
                singleImage.setVisibility(View.VISIBLE);
                singleImage.setImageResource(com.chinamobile.mcloud.sdk.family.R.mipmap.img_family_albumdefault);
                firstImage.setVisibility(View.GONE);
                secondImage.setVisibility(View.GONE);
                thirdImage.setVisibility(View.GONE);
            } else if (cloudPhoto.getContentNum() == 1 || cloudPhoto.getContentNum() == 2) {
                singleImage.setVisibility(View.VISIBLE);
                firstImage.setVisibility(View.GONE);
                secondImage.setVisibility(View.GONE);
                thirdImage.setVisibility(View.GONE);
            } else {
                singleImage.setVisibility(View.GONE);
                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.VISIBLE);
                thirdImage.setVisibility(View.VISIBLE);
            }
            // With two items or fewer, only the first URL loads, into the single image. If the
            // count is 0 but a first URL exists, that image replaces the default drawable.
            if (cloudPhoto.getContentNum() <= 2) {
                if (!StringUtil.isEmpty(cloudPhoto.getFirstURL())) {
                    loadImage(cloudPhoto.getFirstURL(), this.singleImage);
                }
            } else {
                // Each of the three slots loads only when its URL is non-empty. Otherwise it keeps
                // whatever it showed before.
                if (!StringUtil.isEmpty(cloudPhoto.getFirstURL())) {
                    loadImage(cloudPhoto.getFirstURL(), this.firstImage);
                }
                if (!StringUtil.isEmpty(cloudPhoto.getSecondURL())) {
                    loadImage(cloudPhoto.getSecondURL(), this.secondImage);
                }
                if (!StringUtil.isEmpty(cloudPhoto.getThirdURL())) {
                    loadImage(cloudPhoto.getThirdURL(), this.thirdImage);
                }
            }
        }

    }
}
