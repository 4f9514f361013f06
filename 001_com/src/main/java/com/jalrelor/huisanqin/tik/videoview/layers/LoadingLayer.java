package com.jalrelor.huisanqin.tik.videoview.layers;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalrelor.huisanqin.tik.videoview.VOLCVideoView;

/**
 * A spinner while the video is asked to play or buffers.
 */
public class LoadingLayer extends VOLCVideoView.Layer {

    @Override
    protected View createView(ViewGroup parent) {
        ProgressBar bar = new ProgressBar(parent.getContext());
        bar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.setVisibility(View.GONE);
        return bar;
    }

    @Override
    protected void refresh() {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onEvent(String event) {
        boolean loading = "play".equals(event) || "buffer".equals(event);
        view.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
