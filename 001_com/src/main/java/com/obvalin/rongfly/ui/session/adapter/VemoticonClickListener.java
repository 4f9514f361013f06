/*
 * On a tap on an animated emoticon message, opens RFSessionVemoticonActivity at that message's
 * position in the builder's message list. Before it starts, the list's transcript mode is switched
 * off and the builder's refresh flag is cleared.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.ui.session.activity.RFSessionVemoticonActivity;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class VemoticonClickListener extends NoDoubleClickListener {
    final ChatViewBuilder this$0;
    final RFVemoticonMessage val$msg;

    VemoticonClickListener(final ChatViewBuilder this$0, final RFVemoticonMessage val$msg) {
        super();
        this.this$0 = this$0;
        this.val$msg = val$msg;
    }

    public void onNoDoubleClick(final View view) {
        this.this$0.mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
        this.this$0.refresh = false;
        // indexOf matches with equals and returns the first match, or -1 when the message is no
        // longer in mMsgList. That -1 is passed on unchanged as the extra.
        final int index = this.this$0.mMsgList.indexOf(this.val$msg);
        final Intent putExtra = new Intent(this.this$0.mContext, RFSessionVemoticonActivity.class).putExtra("open_current_index", index);
        this.this$0.mContext.startActivity(putExtra);
    }
}
