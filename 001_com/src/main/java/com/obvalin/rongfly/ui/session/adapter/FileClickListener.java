/*
 * Click handler for a file message. It makes sure the message is registered in the session's
 * file-message map, then opens the upload/download screen with only the message uuid as its extra.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.ui.session.activity.RFUpDownloadFileActiivty;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

import java.util.Map;

class FileClickListener extends NoDoubleClickListener
{
    final ChatViewBuilder builder;
    final RFFileMessage message;

    FileClickListener(ChatViewBuilder chatviewbuilder, RFFileMessage rffilemessage)
    {
        super();
        builder = chatviewbuilder;
        message = rffilemessage;
    }

    public void onNoDoubleClick(View paramView)
    {
        Intent intent = new Intent(builder.mContext, RFUpDownloadFileActiivty.class);
        LogObvalin.i(ChatViewBuilder.TAG, (new StringBuilder("CLICK filemsg:")).append(message).toString());
        Map map = builder.mSession.getFileMsgList();
        StringBuilder stringbuilder = new StringBuilder();
        // The key is the uuid's string form, so uuid 42 gives "42". An existing entry under that
        // key is kept and not replaced, so a repeated click never swaps the stored message object.
        if (!map.containsKey(stringbuilder.append(message.uuid).append("").toString()))
        {
            StringBuilder stringbuilder1 = new StringBuilder();
            map.put(stringbuilder1.append(message.uuid).append("").toString(), message);
        }
        intent.putExtra("file_info", message.uuid);
        builder.mContext.startActivity(intent);
    }
}
