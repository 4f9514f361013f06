/*
 * Binds a section title card by setting the bold title and the subtitle text, loading an icon, and
 * attaching a click handler to the more container. A URL starting with "http" is loaded from the
 * network. Any other value is looked up as a local drawable name, with a default icon when no
 * match is found. Both paths use the same placeholder colour.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.view.VideoRingTitleView;

import image.ImageRequestBuilder;
import image.ImageResourceLoader;

import request.ImageRequest;

import app.helper.CommonUtils;

import listener.TitleImageClickListener;

/**
 * 标题ViewHolder
 */
public class VideoRingTitleHolder extends BaseAViewHolder {

    public final VideoRingTitleView videoRingTitleView;

    public VideoRingTitleHolder(View itemView) {
        super(itemView);
        videoRingTitleView = (VideoRingTitleView) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup group) {
        if (videoRingTitleView == null) {
            return;
        }
        // parentGroup must be non-null. A missing card returns before any view is touched.
        UICard group1 = parentGroup.getUICard();
        if (group1 == null)
            return;
        videoRingTitleView.titleText.setText(group1.getTitle());
        videoRingTitleView.titleText.getPaint().setFakeBoldText(true);
        videoRingTitleView.moreText.setText(group1.getSubTitle());
        // The subtitle text is still set on moreText, but the view is hidden on every bind.
        videoRingTitleView.moreText.setVisibility(View.GONE);
        String imageUrl = group1.getImageUrl();
        ImageRequest imageRequest;
        ImageView iconView;
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            imageRequest = CommonUtils.getGlideRequestManager(videoRingTitleView.getContext()).loadUrl(imageUrl)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(videoRingTitleView.getContext(),
                            R.color.skin_MGImgPlaceHolderColor)));
            iconView = videoRingTitleView.icon;
        } else {
            // Drawable names are resolved by getIdentifier against a fixed package name, not the
            // context's own package.
            ImageResourceLoader loader = CommonUtils.getGlideRequestManager(videoRingTitleView.getContext());
            int identifier;
            // 非网络地址时按本地drawable名称查找，找不到则使用默认图标
            if (TextUtils.isEmpty(imageUrl) || (identifier = videoRingTitleView.context.getResources()
                    .getIdentifier(imageUrl, "drawable", "cmccwm.mobilemusic")) == 0) {
                // getIdentifier returns 0 when no drawable of that name exists, so an empty or
                // unknown name selects this default icon.
                identifier = R.drawable.mg_ring_icon_ringtone_title02;
            }
            // Both branches feed the cast below, so the loader must return an ImageRequestBuilder
            // for resources as well as URLs.
            imageRequest = loader.loadResource(identifier)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(videoRingTitleView.getContext(),
                            R.color.skin_MGImgPlaceHolderColor)));
            iconView = videoRingTitleView.icon;
        }
        ((ImageRequestBuilder) imageRequest).builder.into(iconView);
        // A new listener is made on each bind, so clicks on the more container use the card bound
        // most recently.
        videoRingTitleView.moreContainer.setOnClickListener(new TitleImageClickListener(videoRingTitleView, group1));
    }
}
