/*
 * Item long-click handler for the entries inside a multi-item public message. Unless isShowFlag is
 * set, it builds a ChatMoreDialog for the whole message, passes it the entry's one-based position
 * as the audio mode, and shows it.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obvalin.rongfly.core.modules.session.message.RFPublicMultipleMessage;
import com.obvalin.rongfly.ui.session.dialog.ChatMoreDialog;

class PublicMultipleItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RFPublicMultipleMessage msg;
    final PublicChatViewBuilder builder;

    PublicMultipleItemLongClickListener(final PublicChatViewBuilder builder, final RFPublicMultipleMessage msg) {
        this.builder = builder;
        this.msg = msg;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return showMoreDialogLongClickListener(position);
    }

    /**
     * 消息长按事件
     */
    private boolean showMoreDialogLongClickListener(int position) {
        boolean result = false;
        if(!builder.isShowFlag) {
            final ChatMoreDialog.ChatMoreDialogBuilder dialogBuilder = new ChatMoreDialog.ChatMoreDialogBuilder(builder.mActivity, msg, false);
            ChatMoreDialog mChatMoreDialog = dialogBuilder.create();
            mChatMoreDialog.setCanceledOnTouchOutside(true);
            // The entry position is shifted by one, so position 0 gives mode 1 and position 2
            // gives mode 3. A long press on the whole message in PublicMultipleLongClickListener
            // uses mode 0.
            dialogBuilder.setAudioMode(position + 1);
            mChatMoreDialog.show();
            result = true;
        }
        // This is false only when isShowFlag was set; in that case the long press stays
        // unconsumed.
        return result;
    }
}
