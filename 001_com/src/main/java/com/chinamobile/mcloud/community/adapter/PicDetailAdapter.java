/*
 * Supplies ViewPager pages that each show one picture in a new zoomable PhotoView. instanceItem
 * builds the page, loads the item's path through CloudSdkGlide fit-centred with full disk caching,
 * adds it to the container and returns it. A rounded placeholder shows while loading and on
 * failure. Taps are passed to the listener set through setOnItemClickListener, together with the
 * page position.
 */
package com.chinamobile.mcloud.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.chinamobile.mcloud.sdk.base.base.ViewPageBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;

import com.bumptech.glide.request.target.Target;
import com.chinamobile.mcloud.sdk.common.glide.CloudSdkGlide;
import com.chinamobile.mcloud.sdk.common.glide.CloudSdkGlideBuilder;

public class PicDetailAdapter extends ViewPageBaseAdapter<PictureInfoBean> {

    private ZoomImageAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Both listener callbacks return false, so Glide still sets the drawable, or the error
     * placeholder, on the view itself.
     */
    private void loadUrl(Context context, String path , ImageView imageView){
        CloudSdkGlideBuilder requestOptions = CloudSdkGlide.with(context).load(path)
                .transform(new FitCenter())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(com.chinamobile.mcloud.sdk.common.R.drawable.shape_placeholder_radius_4)
                .error(com.chinamobile.mcloud.sdk.common.R.drawable.shape_placeholder_radius_4);
        requestOptions.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public Object instanceItem(ViewGroup container, int position) {
        PictureInfoBean sdkZoomImageInfo = getItem(position);
        // A fresh PhotoView is built for every page the pager asks for.
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setZoomable(true);
        // The listener field is read at tap time, so a listener set after pages exist still
        // receives taps.
        photoView.setOnClickListener(
                view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view);
                    }
                }
        );
        loadUrl(container.getContext(),sdkZoomImageInfo.path, photoView);
        // The page fills the pager, and the same view is returned as the page object.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    public void setOnItemClickListener(ZoomImageAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
