/*
 * Fills a RecyclerView with image cards, either one wide banner or a grid of portrait or landscape
 * thumbnails, each with a name, title, tags and time or score text. updateItems builds the
 * adapter's own list from the input: it repeats items to fill the display count, trims the result
 * to whole rows for grid styles, and stores the style string. onBindViewHolder reads that stored
 * style to decide which overlays show, so updateItems must run before any row is bound. The
 * adapter registers itself as every card's click listener, stores the bound bean as the view tag,
 * and forwards each click to the listener given at construction.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.MGPaddingConfig;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MGSVDisplayComponentImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static int ITEM_SPACE = 14;
    private Context mContext;
    private List<MGSVDisplayCompDataBean> mItems;

    private View.OnClickListener mOnClickListener;

    private boolean isUseVerticalImage;
    private boolean isUseHighImage;
    private int displayCount;
    /**
     * Screen size is read once in the constructor and reused for every bind.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Written only by updateItems and read in onBindViewHolder to pick which overlays are visible.
     */
    private String compStyle;

    public MGSVDisplayComponentImageTextAdapter(Context context, View.OnClickListener onClickListener, boolean isUseVerticalImage, boolean isUseHighImage, int displayCount) {
        this.mContext = context;
        this.isUseVerticalImage = isUseVerticalImage;
        this.isUseHighImage = isUseHighImage;
        this.mItems = new ArrayList<>();
        this.mOnClickListener = onClickListener;
        this.displayCount = displayCount;
        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position beyond the current list, for example a bind that races a list
        // update.
        if (mItems == null || mItems.size() <= position) {
            return;
        }
        MGSVDisplayCompDataBean itemBean = mItems.get(position);
        if (itemBean != null) {
            ContentListViewHolder contentListViewHolder = (ContentListViewHolder) holder;

            int width = screenWidth;
            int height;

            // A single item is drawn as a 2:1 banner across the screen minus the padding
            // configured for the big static image style, e.g. a 1080 px screen with 24 px on each
            // side gives 1032 x 516.
            if (mItems.size() == 1) {  //singlepicture
                Rect rect = MGPaddingConfig.getCompPadding(MGSVDisplayKey.TYPE_BIG_STATIC_IMG, MGSVDisplayKey.STYLE_BIG_STATIC_IMG_01);
                if (rect != null) {
                    width = width - rect.left - rect.right;
                }
                height = width * 375 / 750;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                contentListViewHolder.image.setLayoutParams(params);
                String image = itemBean.getPics().getImage(isUseVerticalImage, isUseHighImage);
                MGSVGlideTools.setImageWithGlide(mContext, image, contentListViewHolder.image);
            } else {  //multiple pictures
                // Portrait grids use three columns at a 2:3 ratio (1080 px gives 360 x 540), and
                // landscape grids use two columns at 16:9 (540 x 303).
                if (isUseVerticalImage) {
                    width = width / 3;
                    height = width * 3 / 2;
                } else {
                    width = width / 2;
                    height = width * 9 / 16;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                contentListViewHolder.image.setLayoutParams(params);
                String image = itemBean.getPics().getImage(isUseVerticalImage, isUseHighImage);
                MGSVGlideTools.setImageWithGlide(mContext, image, contentListViewHolder.image);
            }

            // Text is cleared as well as hidden so that a recycled holder never keeps the previous
            // item's name or title.
            if (!TextUtils.isEmpty(itemBean.getName())) {
                contentListViewHolder.name.setText(itemBean.getName());
                contentListViewHolder.name.setVisibility(View.VISIBLE);
            } else {
                contentListViewHolder.name.setText("");
                contentListViewHolder.name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(itemBean.getTitle())) {
                contentListViewHolder.title.setText(itemBean.getTitle());
                contentListViewHolder.title.setVisibility(View.VISIBLE);
            } else {
                contentListViewHolder.title.setText("");
                contentListViewHolder.title.setVisibility(View.GONE);
            }
            // Both tag views get the same tip code, and the style branches below decide which of
            // them stays visible.
            MGSVViewTools.setTag(mContext, contentListViewHolder.vipTag, itemBean.getTip_code(), true);
            MGSVViewTools.setTag(mContext, contentListViewHolder.vipTagLeft, itemBean.getTip_code(), true);
            // updateTime is made visible again first because the style branches below may hide it
            // on this reused holder.
            contentListViewHolder.updateTime.setVisibility(View.VISIBLE);
            MGSVViewTools.setTimeScore(mContext, contentListViewHolder.updateTime, itemBean);
            MGSVViewTools.setTimeScore(mContext, contentListViewHolder.updateLeft, itemBean);
            // compStyle must already be set by updateItems, or this call throws a
            // NullPointerException.
            if (compStyle.equals("BIG_STATIC_IMG-01")) {
                contentListViewHolder.updateTime.setVisibility(View.INVISIBLE);
                contentListViewHolder.ticketTag.setVisibility(View.INVISIBLE);
                contentListViewHolder.vipTag.setVisibility(View.INVISIBLE);
                contentListViewHolder.name.setVisibility(View.GONE);
                contentListViewHolder.title.setVisibility(View.GONE);
                contentListViewHolder.updateLeft.setVisibility(View.VISIBLE);
                contentListViewHolder.updateLeft.setText(TextUtils.isEmpty(itemBean.getName()) ? "" : itemBean.getName());
            } else if (compStyle.equals("BIG_STATIC_IMG-02")) {
                contentListViewHolder.title.setVisibility(View.GONE);
                contentListViewHolder.img_play.setVisibility(View.VISIBLE);
            } else if (compStyle.equals("BIG_STATIC_IMG-03")) {
                contentListViewHolder.updateTime.setVisibility(View.INVISIBLE);
                contentListViewHolder.ticketTag.setVisibility(View.INVISIBLE);
                contentListViewHolder.vipTag.setVisibility(View.INVISIBLE);
                contentListViewHolder.updateLeft.setVisibility(View.VISIBLE);
            } else {
                contentListViewHolder.vipTagLeft.setVisibility(View.INVISIBLE);
            }
            // The bean is stored as the view tag so that the forwarded click listener can tell
            // which item was tapped.
            contentListViewHolder.mView.setTag(itemBean);
            contentListViewHolder.mView.setOnClickListener(this);
            MGSVViewDisplayUtil.setClipViewCornerRadius(contentListViewHolder.topImgContainer, MGSVViewDisplayUtil.dp2px(mContext, 6.0f));
        }
    }

    /**
     * Wraps the forwarded click in the monitoring enter and exit calls, and does nothing more when
     * no listener was supplied.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mgsv_display_top_image, viewGroup, false);
        return new ContentListViewHolder(view);
    }

    /**
     * Rebuilds the list from scratch and refreshes the whole adapter, while a null input leaves
     * the current list and style untouched.
     */
    public void updateItems(List<MGSVDisplayCompDataBean> items, String mgsvCompStyle) {
        if (items == null) return;
        try {
            mItems.clear();
            if (items.size() == 1) {
                mItems.add(items.get(0));
            } else {
                // Fills exactly displayCount slots by cycling through the input, e.g. 3 items and
                // a displayCount of 4 give items 0, 1, 2, 0.
                for (int i = 0; i < displayCount; i++) {//认为是2的整数倍
                    mItems.add(items.get(i % items.size()));
                }
            }

            // trim the item list to whole rows for non-static-image styles
            compStyle = mgsvCompStyle;
            // The three big static image styles skip the row trimming below.
            boolean flag = !mgsvCompStyle.equals("BIG_STATIC_IMG-01");
            flag = flag && !mgsvCompStyle.equals("BIG_STATIC_IMG-02");
            flag = flag && !mgsvCompStyle.equals("BIG_STATIC_IMG-03");

            if (flag) {
                if (items.size() > 0) {
                    // Removes items from the end until the count fills whole rows, e.g. 4 items in
                    // style TOP_IMG_BOTTOM_TXT-02 (3 per row) drop to 3, while other grid styles
                    // round down to an even count.
                    int size = mItems.size() - 1;
                    int one_row_num = 2;
                    if ("TOP_IMG_BOTTOM_TXT-01".equals(mgsvCompStyle)) {
                        one_row_num = 2;
                    } else if ("TOP_IMG_BOTTOM_TXT-02".equals(mgsvCompStyle)) {
                        one_row_num = 3;
                    }
                    while (mItems.size() % one_row_num != 0) {
                        mItems.remove(size--);
                    }
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the views of the single item layout used for every row and style.
     */
    private class ContentListViewHolder extends RecyclerView.ViewHolder {
        View mView;

        FrameLayout topImgContainer;
        ImageView image;
        TextView updateTime;
        ImageView vipTag;
        ImageView vipTagLeft;
        ImageView ticketTag;
        TextView name;
        TextView title;
        TextView updateLeft;
        ImageView img_play;

        public ContentListViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            topImgContainer = mView.findViewById(R.id.top_img_container);
            image = mView.findViewById(R.id.image);
            updateTime = mView.findViewById(R.id.update_time);
            vipTag = mView.findViewById(R.id.vip_tag);
            vipTagLeft = mView.findViewById(R.id.vip_tag_left);
            ticketTag = mView.findViewById(R.id.ticket_tag);
            name = mView.findViewById(R.id.name);
            title = mView.findViewById(R.id.title);
            updateLeft = mView.findViewById(R.id.update_left);
            img_play = mView.findViewById(R.id.img_paly);
        }
    }
}
