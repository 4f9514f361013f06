/*
 * Supplies ViewPager pages that preview images and videos from CloudSdkZoomImageInfo items. Each
 * page inflates a layout holding a PhotoView and a play button. It picks the best source path,
 * loads it through CloudSdkGlide, and reports taps on the image and on the play button to two
 * separately set listeners. Items of type 3 get a fixed-scale image with a visible play button.
 * Other items are zoomable and hide the button.
 */
package com.chinamobile.mcloud.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.base.ViewPageBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.CloudSdkZoomImageInfo;
import com.chinamobile.mcloud.sdk.common.glide.CloudSdkGlide;

import com.bumptech.glide.request.target.Target;

public class ZoomImageAdapter extends ViewPageBaseAdapter<CloudSdkZoomImageInfo> {


    private OnItemClickListener mOnItemClickListener;

    private OnItemPlayClickListener mOnItemPlayClickListener;

    /**
     * Remote sources keep the decoded resource in Glide's disk cache. A completed local cache file
     * is read with no disk caching, since it already sits on disk. Returning false from both
     * callbacks leaves placeholder and error handling to Glide.
     */
    private void loadUrl(Context context, boolean isRemote, String path, ImageView imageView, String id) {
        CloudSdkGlide.with(context)
                .load(path)
                .transform(new FitCenter())
                .diskCacheStrategy(isRemote ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                .placeholder(com.chinamobile.mcloud.sdk.common.R.drawable.shape_placeholder_radius_4)
                .error(com.chinamobile.mcloud.sdk.common.R.drawable.shape_placeholder_radius_4)
                .listener(new RequestListener<Drawable>() {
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
        CloudSdkZoomImageInfo sdkZoomImageInfo = getItem(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_zoom_image, container, false);
        PhotoView photoView = view.findViewById(R.id.photoView);
        photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView imgPlay = view.findViewById(R.id.imgPlay);
        // Type 3 items show the play button, set further down, and cannot be zoomed.
        if (sdkZoomImageInfo.type == 3L) {
            photoView.setZoomable(false);
        } else {
            photoView.setZoomable(true);
        }
        photoView.setOnClickListener(
                view1 -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, view1);
                    }
                }
        );
        // the cached file is only used once it has been completely written
        boolean isCache = !TextUtils.isEmpty(sdkZoomImageInfo.cachePath) && sdkZoomImageInfo.isFlish;
        // Priority: a finished cache file, else bigPah when not empty, else smallPath. Example:
        // cachePath set but isFlish false with bigPah empty falls through to smallPath.
        String path = "";
        if (isCache) {
            path = sdkZoomImageInfo.cachePath;
        } else if (!TextUtils.isEmpty(sdkZoomImageInfo.bigPah)) {
            path = sdkZoomImageInfo.bigPah;
        } else {
            path = sdkZoomImageInfo.smallPath;
        }
        // A cached page is loaded as local (isRemote false). Every other page counts as remote and
        // is disk-cached.
        loadUrl(container.getContext(), !isCache, path, photoView, isCache ? sdkZoomImageInfo.name : "");
        imgPlay.setVisibility(sdkZoomImageInfo.type == 3L ? View.VISIBLE : View.GONE);
        // The listener is read on each click, so play taps reach whichever listener is current.
        imgPlay.setOnClickListener(
                view1 -> {
                    if (mOnItemPlayClickListener != null) {
                        mOnItemPlayClickListener.onItemPlayClick(position, view1);
                    }
                }
        );
        // The layout was inflated without attaching, so it is added to the container here and
        // returned as the page object.
        container.addView(view);
        return view;
    }

    /**
     * Listeners may be swapped at any time; a null listener makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemPlayClickListener(OnItemPlayClickListener onItemPlayClickListener) {
        mOnItemPlayClickListener = onItemPlayClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemPlayClickListener {
        void onItemPlayClick(int position, View view);
    }
}
