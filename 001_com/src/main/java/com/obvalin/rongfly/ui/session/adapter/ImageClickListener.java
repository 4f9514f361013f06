/*
 * Opens the image preview screen when an image message is tapped, passing this message's position
 * within the session's list of image messages. Before starting the preview, it stops the chat list
 * from auto-scrolling and clears the builder's shared refresh flag.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.ui.session.activity.RFSessionImagePreviewActivity;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

import java.util.List;

class ImageClickListener extends NoDoubleClickListener {
    final ChatViewBuilder chatViewBuilder;
    final RFImageMessage msg;

    ImageClickListener(ChatViewBuilder builder, RFImageMessage message) {
        super();
        this.chatViewBuilder = builder;
        this.msg = message;
    }

    @Override
    public void onNoDoubleClick(View view) {
        RFAssert.rfAssert(this.chatViewBuilder.mSession != null);
        // The index is taken in the image-only list, not the chat list, so the preview opens on
        // the matching picture. A null or empty list opens nothing.
        List<RFBaseMessage> msgList = this.chatViewBuilder.mSession.getImageMsgList();
        if(msgList != null && msgList.size() > 0) {
            // The disabled transcript mode keeps the list from scrolling to the bottom while the preview is
            // open.
            this.chatViewBuilder.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
            this.chatViewBuilder.refresh = false;
            // For example, if this message is the third image of the session, the preview gets 2
            // under "open_current_index".
            int openCurrentIndex = msgList.indexOf(this.msg);
            LogObvalin.i(ChatViewBuilder.TAG, "ChatViewBuilder imageview click  indexOf = " + openCurrentIndex);
            Intent intent = new Intent(this.chatViewBuilder.mContext, RFSessionImagePreviewActivity.class);
            intent.putExtra("open_current_index", openCurrentIndex);
            this.chatViewBuilder.mContext.startActivity(intent);
        }
    }
}
