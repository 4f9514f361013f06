/*
 * Shows cloud video items as thumbnail cards and hands clicks to a listener. onCreateViewHolder
 * inflates each card, and the holder's onBind loads the large thumbnail, wires the click and sizes
 * the image. Once the list holds MAX_QUANTITY items or more, the last card becomes a "more" entry:
 * it shows the more icon instead of the play flag, and its click goes to onMoreCollectClick rather
 * than onItemClick. getImageContentList turns the whole collection into an ImageContentList and
 * marks the index of a given content ID as selected.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;
import com.chinamobile.mcloud.sdk.family.movie.util.conver.ConvertUtil;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HomeMovieAlbumAdapter extends BaseAdapter<CloudContent> {


    /**
     * Threshold for the "more" card. With 6 or more items, the card at position getItemCount() - 1
     * (position 5 for 6 items) acts as "more"; with 5 or fewer, every card is a normal item.
     */
    public static final int MAX_QUANTITY = 6;

    private Context context;

    /**
     * Left null by the list-only constructor, and the click handler checks for null, so clicks
     * then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public HomeMovieAlbumAdapter(Context context, List<CloudContent> list) {
        super(context, list);
        this.context = context;
    }

    public HomeMovieAlbumAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public HomeMovieAlbumAdapter(Context context, List<CloudContent> list, OnItemClickListener onItemClickListener) {
        super(context, list);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder<CloudContent> onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.fasdk_item_home_movie_album, parent, false);
        return new FamilyCloudFamilyViewHolder(context, itemView);
    }



    /**
     * Splits the screen width, less 30dp of outer padding and one 8dp gap, into two equal cards
     * with a 16:9 height. Example: a 1080px screen at density 3 gives (1080 - 90 - 24) / 2 = 483px
     * wide and 483 * 9 / 16 = 271px high. If the width comes out 0 or less, it falls back to
     * 160x90dp. The cast requires the image's layout params to be RelativeLayout params, or a
     * ClassCastException is thrown.
     */
    private void calcItemWidthAndHeight(Context context, ImageView imageView, int position) {

        int containerWidth = SystemUtil.getScreenWith(context) - SystemUtil.dip2px(context, 30);
        int itemWidth = (containerWidth - SystemUtil.dip2px(context, 8)) / 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (itemWidth > 0) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth * 9 / 16;
        } else {
            layoutParams.width = SystemUtil.dip2px(context, 160);
            layoutParams.height = SystemUtil.dip2px(context, 90);
        }

        // The first card gets a 15dp left and 8dp right margin, the last a 15dp right margin, and
        // all others 8dp right. A single-item list takes the first branch, so it gets no 15dp
        // right margin.
        if (position == 0) {
            layoutParams.setMargins(SystemUtil.dip2px(context, 15), 0, SystemUtil.dip2px(context, 8), 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, SystemUtil.dip2px(context, 15), 0);
        } else {
            layoutParams.setMargins(0, 0, SystemUtil.dip2px(context, 8), 0);
        }
        imageView.setLayoutParams(layoutParams);
    }


    /**
     * onItemClick receives the bound item and its position, and onMoreCollectClick is called for
     * the last card once the list reaches MAX_QUANTITY.
     */
    public interface OnItemClickListener {
        void onItemClick(CloudContent content, int position);

        void onMoreCollectClick();
    }


    class FamilyCloudFamilyViewHolder extends BaseViewHolder<CloudContent> {


        private RelativeLayout rlRoot;
        private ImageView item;
        private ImageView ivVideoPlayFlag;
        private ImageView ivMoreCollect;

        private Context context;

        public FamilyCloudFamilyViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            rlRoot = view.findViewById(R.id.rl_root);
            item = view.findViewById(R.id.item);
            ivVideoPlayFlag = view.findViewById(R.id.video_flag_center);
            ivMoreCollect = view.findViewById(R.id.iv_more_video_collect);
        }

        @Override
        public void onBind(final CloudContent templateModel, final int position) {
            // An empty URL sets the default background directly; otherwise the image engine loads
            // the URL with that same resource passed for both drawable arguments.
            if (StringUtil.isEmpty(templateModel.bigthumbnailURL)) {
                item.setImageResource(R.mipmap.fasdk_phone_face_list_default_bg);
            } else {
                ImageEngineManager.getInstance().getImageEngine().loadImage(item.getContext(), R.mipmap.fasdk_phone_face_list_default_bg,
                        R.mipmap.fasdk_phone_face_list_default_bg, templateModel.bigthumbnailURL, item);
            }

            // The position is captured when the card is bound. DoubleClickUtil.isFastClick filters
            // out repeated taps before either callback runs.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null && !DoubleClickUtil.isFastClick()) {
                        // Must use the same test as the visibility switch below, so that the card
                        // showing the more icon is the one that fires onMoreCollectClick.
                        if (getItemCount() >= MAX_QUANTITY && position == getItemCount() - 1) {
                            onItemClickListener.onMoreCollectClick();
                        } else {
                            onItemClickListener.onItemClick(templateModel, position);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            if (getItemCount() >= MAX_QUANTITY && position == getItemCount() - 1) {
                ivMoreCollect.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the play flag's space, so the layout does not
                // shift on the "more" card.
                ivVideoPlayFlag.setVisibility(View.INVISIBLE);
            } else {
                ivMoreCollect.setVisibility(View.GONE);
                ivVideoPlayFlag.setVisibility(View.VISIBLE);
            }


            // Runs on every bind, because the margins depend on the position and on the item count
            // at that moment.
            calcItemWidthAndHeight(context, item, position);
        }
    }

    /**
     * Returns the first index whose contentID equals contentId, or 0 when none matches, so a
     * missing ID selects the first image.
     */
    private int getSelectImageIndex(String contentId, List<CloudContent> cloudContentsLst) {
        int itemSelectIndex = 0;
        for (int i = 0; i < cloudContentsLst.size(); i++) {
            if (contentId.equals(cloudContentsLst.get(i).contentID)) {
                itemSelectIndex = i;
                break;
            }
        }
        return itemSelectIndex;
    }


    /**
     * Converts every item of the current collection, not only the clicked one, so the viewer can
     * page through all of them starting at the matched index.
     */
    public ImageContentList getImageContentList(String contentId) {
        ImageContentList imageContentList = new ImageContentList();
        List imageList = new ArrayList<>();
        List<CloudContent> cloudContentsLst = getCollection();
        imageList.addAll(ConvertUtil.mcsContentItemConvert(cloudContentsLst));
        imageContentList.imageList = imageList;
        int itemSelectIndex = getSelectImageIndex(contentId, cloudContentsLst);
        imageContentList.selectedImageIndex = itemSelectIndex;
        return imageContentList;
    }
}
