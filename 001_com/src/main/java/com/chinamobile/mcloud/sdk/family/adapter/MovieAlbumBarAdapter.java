/*
 * Shows movie templates as cards with a cover image and a title, and reports taps to a listener.
 * onCreateViewHolder inflates a card, and the holder's onBind loads the cover, sets the title and
 * background, wires the click and then sizes the image container. The sizing uses the same
 * two-column 16:9 arithmetic and edge margins as HomeMovieAlbumAdapter, applied here to a
 * FrameLayout container instead of the image.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.roundedimageview.CloudSdkRoundedImageView;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;
import com.chinamobile.mcloud.sdk.family.movie.lib.bean.MovieBean;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MovieAlbumBarAdapter extends BaseAdapter<MovieBean.TemplateModel> {

    private Context context;
    /**
     * Only the constructors that take a listener set it, and the click handler checks for null, so
     * with the list-only constructor taps are ignored.
     */
    private OnItemClickListener onItemClickListener;


    public MovieAlbumBarAdapter(Context context, List<MovieBean.TemplateModel> list) {
        super(context, list);
        this.context = context;
    }

    public MovieAlbumBarAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public MovieAlbumBarAdapter(Context context, List<MovieBean.TemplateModel> list, OnItemClickListener onItemClickListener) {
        super(context, list);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder<MovieBean.TemplateModel> onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.fasdk_item_movie_album, parent, false);
        return new FamilyCloudFamilyViewHolder(context, itemView);
    }



    /**
     * Width is (screen width - 30dp - 8dp) / 2 and height is width * 9 / 16. Example: a 720px
     * screen at density 2 gives (720 - 60 - 16) / 2 = 322px by 181px. The 160x90dp fallback
     * applies when the width is not positive. The container's layout params must be RelativeLayout
     * params for the cast to succeed.
     */
    private void calcItemWidthAndHeight(Context context, FrameLayout frameLayout, int position) {

        int containerWidth = SystemUtil.getScreenWith(context) - SystemUtil.dip2px(context, 30);
        int itemWidth = (containerWidth - SystemUtil.dip2px(context, 8)) / 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        if (itemWidth > 0) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth * 9 / 16;
        } else {
            layoutParams.width = SystemUtil.dip2px(context, 160);
            layoutParams.height = SystemUtil.dip2px(context, 90);
        }

        // The first card gets 15dp left and 8dp right margins, the last 15dp right, and the rest
        // 8dp right. A single item is handled as the first.
        if (position == 0) {
            layoutParams.setMargins(SystemUtil.dip2px(context, 15), 0, SystemUtil.dip2px(context, 8), 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, SystemUtil.dip2px(context, 15), 0);
        } else {
            layoutParams.setMargins(0, 0, SystemUtil.dip2px(context, 8), 0);
        }
        frameLayout.setLayoutParams(layoutParams);
    }


    /**
     * Callbacks for template taps. onItemClick carries the template and its adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(MovieBean.TemplateModel t, int position);

        void onMakeMovieBtnClick(MovieBean.TemplateModel t);

    }


    /**
     * Holds the card views. onBind sets every visible field on each bind, so a recycled card keeps
     * nothing from its previous template.
     */
    class FamilyCloudFamilyViewHolder extends BaseViewHolder<MovieBean.TemplateModel> {

        private CloudSdkRoundedImageView ivVideoCenter;
        private RelativeLayout rlMakeBtn;
        private CloudSdkRoundedImageView item;
        private RelativeLayout rlItemBg;
        private TextView titleTv;
        private FrameLayout rlRoot;
        private FrameLayout flContainer;

        private Context context;

        public FamilyCloudFamilyViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            ivVideoCenter = view.findViewById(R.id.video_flag_center);
            rlMakeBtn = view.findViewById(R.id.rl_make_movie_album);
            item = view.findViewById(R.id.item);

            rlItemBg = view.findViewById(R.id.item_bg);
            titleTv = view.findViewById(R.id.tv_make_movie_album_title);
            flContainer = view.findViewById(R.id.rl_iv_container);
        }

        @Override
        public void onBind(final MovieBean.TemplateModel templateModel, final int position) {
            // String.valueOf keeps a null cover URL from failing here; it logs the text "null".
            Log.i("famovie", String.valueOf(templateModel.coverUrl));
            // With an empty cover URL the image view shows the default background.
            if (!TextUtils.isEmpty(templateModel.coverUrl)) {
                ImageEngineManager.getInstance().getImageEngine().loadImage(item.getContext(), R.mipmap.fasdk_phone_face_list_default_bg,
                        R.mipmap.fasdk_phone_face_list_default_bg, templateModel.coverUrl, item);
            } else {
                item.setImageResource(R.mipmap.fasdk_phone_face_list_default_bg);
            }
            titleTv.setText(templateModel.name);
            // Resets the background resource on every bind so that recycled cards all look the
            // same.
            rlItemBg.setBackgroundResource(R.drawable.fasdk_item_fragment_main_album_list_num_bg);
            // The position is fixed at bind time. DoubleClickUtil.isFastClick drops rapid repeat
            // taps before onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null && !DoubleClickUtil.isFastClick()) {
                        onItemClickListener.onItemClick(templateModel, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Sized after binding, because the margins depend on the position and on the current
            // item count.
            calcItemWidthAndHeight(context , flContainer , position);
        }
    }
}
