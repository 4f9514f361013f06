/*
 * Click handler for a Vemoticon message, built on NoDoubleClickListener. It stops list
 * auto-scroll, clears the builder's refresh flag, and opens RFSessionVemoticonActivity at the
 * message's index.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.ui.session.activity.RFSessionVemoticonActivity;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class PublicVemoticonClickListener extends NoDoubleClickListener {
    final RFVemoticonMessage msg;
    final PublicChatViewBuilder builder;

    PublicVemoticonClickListener(final PublicChatViewBuilder builder, final RFVemoticonMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    /**
     * The work happens in onNoDoubleClick, the hook that NoDoubleClickListener calls, rather than
     * in onClick.
     */
    @Override
    public void onNoDoubleClick(View v) {
        builder.mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        builder.refresh = false;
        // Unlike the image handler, the index comes from the full builder.mMsgList, so it counts
        // messages of every type. Example: a Vemoticon after three text messages gets index 3. A
        // message that is not in the list gives -1.
        int indexOf = builder.mMsgList.indexOf(msg);
        LogObvalin.i(PublicChatViewBuilder.TAG, "PublicChatViewBuilder imageview click " + " indexOf = " + indexOf);
        Intent intent = new Intent(builder.mActivity, RFSessionVemoticonActivity.class);
        intent.putExtra("open_current_index", indexOf);
        builder.mActivity.startActivity(intent);
    }
}
