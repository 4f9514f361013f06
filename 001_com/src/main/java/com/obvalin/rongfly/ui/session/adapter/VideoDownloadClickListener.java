/*
 * Click handler for a video's download icon. It swaps the download icon for the progress view and
 * asks RFDownRichMessageMgr to download the video for the current session.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class VideoDownloadClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFVideoMessage message;
    final ChatViewBuilder.ViewHolder viewHolder;

    VideoDownloadClickListener(ChatViewBuilder chatviewbuilder, RFVideoMessage rfvideomessage, ChatViewBuilder.ViewHolder viewholder)
    {
        super();
        builder = chatviewbuilder;
        message = rfvideomessage;
        viewHolder = viewholder;
    }

    public void onNoDoubleClick(View paramView)
    {
        // A non-empty localpath, or thumbnaildowning equal to 1, ends the click before any view
        // change or download request.
        if (!TextUtils.isEmpty(message.localpath) || message.thumbnaildowning == 1 || FileUtil.isExists(message.localpath))
            return;
        viewHolder.mVideoProgress.setVisibility(View.VISIBLE);
        viewHolder.mIVDownload.setVisibility(View.GONE);
        RFDownRichMessageMgr.getInstance().downVideo(builder.mSession, message);
    }
}
