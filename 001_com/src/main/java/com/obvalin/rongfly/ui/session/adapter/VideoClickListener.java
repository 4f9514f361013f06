/*
 * Click handler for a video message bubble with two outcomes. Without a local file, it starts
 * downloading the video through RFDownRichMessageMgr and switches the row from its download icon
 * to the progress view. With a local file, it shows the thumbnail and launches VideoPlayerActivity
 * for a result.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFVideoMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.video.VideoPlayerActivity;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class VideoClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFVideoMessage message;
    final ChatViewBuilder.ViewHolder viewHolder;

    VideoClickListener(ChatViewBuilder chatviewbuilder, RFVideoMessage rfvideomessage, ChatViewBuilder.ViewHolder viewholder)
    {
        super();
        builder = chatviewbuilder;
        message = rfvideomessage;
        viewHolder = viewholder;
    }

    public void onNoDoubleClick(View paramView)
    {
        int i;
        // i becomes 1 only when src equals "fxm". For example, an empty localpath with src "fxm"
        // sets i to 1 and the click is ignored, as it also is when thumbnaildowning is 1.
        if (TextUtils.isEmpty(message.localpath))
        {
            String s = message.src;
            i = 0;
            if (!TextUtils.isEmpty(s))
            {
                boolean flag = message.src.equals("fxm");
                i = 0;
                if (flag)
                    i = 1;
            }
            if (i != 0 || message.thumbnaildowning == 1)
                return;
            viewHolder.mVideoProgress.setVisibility(View.VISIBLE);
            viewHolder.mIVDownload.setVisibility(View.GONE);
            RFDownRichMessageMgr.getInstance().downVideo(builder.mSession, message);
            return;
        }
        // The disabled transcript mode keeps the list from jumping to the bottom while the player
        // is open.
        builder.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        viewHolder.mVideoImg.setVisibility(View.VISIBLE);
        // The host must be an RFBaseChatActivity for this cast to succeed.
        RFBaseChatActivity rfbasechatactivity = (RFBaseChatActivity)builder.mContext;
        Intent intent = new Intent(builder.mContext, VideoPlayerActivity.class);
        intent.putExtra("thumbnail", message.thumbnailpath);
        intent.putExtra("path", message.localpath);
        // Request code 15 brings the player's result back to the hosting chat activity's
        // onActivityResult.
        rfbasechatactivity.startActivityForResult(intent, 15);
    }
}
