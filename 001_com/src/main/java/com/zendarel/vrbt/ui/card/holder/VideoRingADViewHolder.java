/*
 * Binds an advertisement image card by loading the parent group's card image into the ad view's
 * rounded background through the shared image loader. It then attaches click handlers to the image
 * and to its delete button. The image load is skipped for a URL not starting with "http", but once
 * the card exists the handlers are attached either way.
 */
package com.zendarel.vrbt.ui.card.holder;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zendarel.bizz_v2.uicard.BaseAViewHolder;
import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.bizz_v2.uicard.entity.UIGroup;
import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.view.VideoRingADImageView;
import com.zendarel.vrbt.ui.view.RoundCornerImageView;

import image.ImageRequestBuilder;

import request.ImageRequest;

import app.helper.CommonUtils;

import listener.AdImageClickListener;
import listener.AdButtonClickListener;

/**
 * 广告图ViewHolder
 */
public class VideoRingADViewHolder extends BaseAViewHolder {

    public final VideoRingADImageView adImageView;

    public VideoRingADViewHolder(View itemView) {
        super(itemView);
        this.adImageView = (VideoRingADImageView) itemView;
    }

    @Override
    public void bindData(UIGroup parentGroup, UIGroup uiGroup) {
        if (adImageView == null)
            return;
        // parentGroup must be non-null. A missing card returns early, with no listeners set.
        UICard group = parentGroup.getUICard();
        if (group == null)
            return;
        String imageUrl = group.getImageUrl();
        // Any URL starting with "http" passes, "https" included. When the load is skipped, the
        // background keeps whatever image it already shows.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            ImageRequest imageRequest = CommonUtils.getGlideRequestManager(adImageView.getContext()).loadUrl(imageUrl)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(adImageView.getContext(),
                            R.color.skin_MGImgPlaceHolderColor)));
            // The request is cast to ImageRequestBuilder to reach its builder, so the loader must
            // return that type.
            RoundCornerImageView imageView = adImageView.adBackground;
            ((ImageRequestBuilder) imageRequest).builder.into(imageView);
        }
        // Fresh listeners are created on each bind and replace the earlier ones, so clicks refer
        // to the card bound most recently.
        adImageView.adBackground.setOnClickListener(new AdImageClickListener(adImageView, group));
        adImageView.adDeleteButton.setOnClickListener(new AdButtonClickListener(adImageView));
    }
}
