package com.jalrelor.huisanqin.tik.videoview.layers;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrelor.huisanqin.tik.videoview.VOLCVideoView;

/**
 * The notice that the video could not be played; a tap on it tries again.
 */
public class LoadFailLayer extends VOLCVideoView.Layer {

    @Override
    protected View createView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setText("视频加载失败，点击重试");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        text.setVisibility(View.GONE);
        text.setOnClickListener(v -> videoView.play());
        return text;
    }

    @Override
    protected void refresh() {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onEvent(String event) {
        if ("error".equals(event)) {
            view.setVisibility(View.VISIBLE);
        } else if ("play".equals(event) || "playing".equals(event) || "released".equals(event)) {
            view.setVisibility(View.GONE);
        }
    }
}
