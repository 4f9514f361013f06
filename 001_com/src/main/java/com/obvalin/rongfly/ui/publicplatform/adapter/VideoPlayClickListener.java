/*
 * Handles a tap on a video with two independent checks: the first starts a download and the second
 * opens VideoPlayerActivity. They cannot both run in one tap, because one needs an empty local
 * path and the other a non-empty one.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.video.VideoPlayerActivity;

class VideoPlayClickListener implements View.OnClickListener {
    final RFVideoMessage videomsg;
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final PublicChatViewBuilder owner;

    VideoPlayClickListener(PublicChatViewBuilder builder, RFVideoMessage videomsg, PublicChatViewBuilder.ViewHolder viewHolder) {
        this.owner = builder;
        this.videomsg = videomsg;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if(this.videomsg.isown == 0 && TextUtils.isEmpty(this.videomsg.localpath) && this.videomsg.thumbnaildowning != 1 && !FileUtil.isExists(this.videomsg.localpath)) {
            LogObvalin.d("video1", "setVideo  downVideo ...");
            this.viewHolder.mVideoProgress.setVisibility(View.VISIBLE);
            this.viewHolder.mIVDownload.setVisibility(View.GONE);
            RFDownRichMessageMgr.getInstance().downPublicVideo(this.owner.mSession, this.videomsg);
        }

        // Plays only when the path is set, thumbnaildowning is exactly 0 and the file exists. So a
        // tap can do nothing, for example for an own message without a path, or for a path whose
        // file is missing.
        if(!TextUtils.isEmpty(this.videomsg.localpath) && this.videomsg.thumbnaildowning == 0 && FileUtil.isExists(this.videomsg.localpath)) {
            Intent videoIntent = new Intent(this.owner.mActivity, VideoPlayerActivity.class);
            videoIntent.putExtra("thumbnail", this.videomsg.thumbnailpath);
            videoIntent.putExtra("path", this.videomsg.localpath);
            this.owner.mActivity.startActivity(videoIntent);
        }
    }
}
