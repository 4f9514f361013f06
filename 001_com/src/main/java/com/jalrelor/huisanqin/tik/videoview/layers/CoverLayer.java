package com.jalrelor.huisanqin.tik.videoview.layers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.tik.videoview.VOLCVideoView;

/**
 * The video's poster, shown until the picture starts.
 */
public class CoverLayer extends VOLCVideoView.Layer {

    @Override
    protected View createView(ViewGroup parent) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    protected void refresh() {
        TikBean tik = tik();
        view.setVisibility(View.VISIBLE);
        if (tik != null && tik.getPosterUrl() != null) {
            Glide.with(view.getContext()).load(tik.getPosterUrl()).into((ImageView) view);
        }
    }

    @Override
    protected void onEvent(String event) {
        if ("render".equals(event) || "playing".equals(event)) {
            view.setVisibility(View.GONE);
        } else if ("released".equals(event)) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
