/*
 * Handles a tap on a video message in a public-platform chat by either opening the player or
 * starting the download. Its play test is the exact negation of VideoPlayClickListener's download
 * test, so the two listeners agree on which messages still need downloading.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.video.VideoPlayerActivity;

class VideoDownloadClickListener implements View.OnClickListener {
    final RFVideoMessage videomsg;
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final PublicChatViewBuilder owner;

    VideoDownloadClickListener(PublicChatViewBuilder builder, RFVideoMessage videomsg, PublicChatViewBuilder.ViewHolder viewHolder) {
        this.owner = builder;
        this.videomsg = videomsg;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Plays when the message is the user's own, has a local path, has thumbnaildowning equal
        // to 1, or has an existing file. For example, a received message with an empty path,
        // thumbnaildowning 0 and no file takes the download branch.
        if(this.videomsg.isown != 0 || !TextUtils.isEmpty(this.videomsg.localpath) || this.videomsg.thumbnaildowning == 1 || FileUtil.isExists(this.videomsg.localpath)) {
            this.owner.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
            this.viewHolder.mVideoImg.setVisibility(View.VISIBLE);
            LogObvalin.i(PublicChatViewBuilder.TAG, "黑屏播放 videomsg:" + this.videomsg.toString());
            Intent videoIntent = new Intent(this.owner.mActivity, VideoPlayerActivity.class);
            videoIntent.putExtra("thumbnail", this.videomsg.thumbnailpath);
            videoIntent.putExtra("path", this.videomsg.localpath);
            this.owner.mActivity.startActivity(videoIntent);
        } else {
            // The progress view replaces the download icon while downPublicVideo fetches the file
            // for this session.
            this.viewHolder.mVideoProgress.setVisibility(View.VISIBLE);
            this.viewHolder.mIVDownload.setVisibility(View.GONE);
            LogObvalin.i(PublicChatViewBuilder.TAG, "videomsg download...");
            RFDownRichMessageMgr.getInstance().downPublicVideo(this.owner.mSession, this.videomsg);
        }

    }
}
