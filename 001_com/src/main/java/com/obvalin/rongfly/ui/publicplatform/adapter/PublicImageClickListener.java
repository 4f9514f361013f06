/*
 * Click handler for an image message in a public chat. For received images it first writes a
 * statistics action. It then stops list auto-scroll and clears the builder's refresh flag. Last,
 * it opens the image preview at the message's position in the session's image list.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.session.activity.RFSessionImagePreviewActivity;

class PublicImageClickListener implements View.OnClickListener {
    final RFImageMessage msg;
    final PublicChatViewBuilder builder;

    PublicImageClickListener(final PublicChatViewBuilder builder, final RFImageMessage msg){
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if(!msg.isOwen()){
            RFStatisticsManager.writePublicActionToFile("00010", RFPublicPlatformMgr.getStrForStatistics(msg.pubUri, "图片"));
        }
        // Auto-scroll to the bottom is turned off and builder.refresh is cleared before the
        // preview opens; both stay changed after this handler returns.
        builder.mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        builder.refresh = false;
        // indexOf matches by equals. If msg is not in getImageMsgList the result is -1, and that
        // value is still passed on as open_current_index.
        int indexOf = builder.mSession.getImageMsgList().indexOf(msg);
        LogObvalin.d(PublicChatViewBuilder.TAG, "image onclick indexOf = " + indexOf);
        Intent intent = new Intent(builder.mActivity, RFSessionImagePreviewActivity.class);
        intent.putExtra("open_current_index", indexOf);
        builder.mActivity.startActivity(intent);
    }
}
