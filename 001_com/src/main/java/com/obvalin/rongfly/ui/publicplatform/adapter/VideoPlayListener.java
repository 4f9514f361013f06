/*
 * Switches a video row's thumbnail image around playback: it is hidden when the video starts and
 * shown again after an error. Restart and finish leave it unchanged, so after a normal finish the
 * thumbnail stays hidden.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.ui.session.view.SmartVideoView;

 class VideoPlayListener implements SmartVideoView.PlayerListener {
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final PublicChatViewBuilder owner;

    VideoPlayListener(PublicChatViewBuilder builder, PublicChatViewBuilder.ViewHolder viewHolder) {
        this.owner = builder;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onPlayStart() {
        LogObvalin.i("video", " setVideo 5555");
        this.viewHolder.mVideoImg.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onPlayReStart() {

    }

    @Override
    public void onPlayError(Exception e) {
        this.viewHolder.mVideoImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayFinish() {

    }
}
