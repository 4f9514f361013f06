package com.zendarel.vrbt.ui.card.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a banner page's picture: an address is fetched; a number is a resource of the app (the
 * placeholder colour of a card without a picture).
 */
public class HomeBannerImageLoader {

    public void displayImage(Context context, String path, ImageView imageView) {
        if (TextUtils.isDigitsOnly(path)) {
            imageView.setImageResource(Integer.parseInt(path));
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
