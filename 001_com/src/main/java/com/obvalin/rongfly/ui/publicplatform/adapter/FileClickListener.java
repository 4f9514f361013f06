/*
 * Opens the file upload/download screen for a tapped file message, passing the message itself as
 * the "file_info" extra, so RFFileMessage must be Parcelable or Serializable for the intent to
 * carry it.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Intent;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.ui.session.activity.RFUpDownloadFileActiivty;

class FileClickListener implements View.OnClickListener {
    final RFFileMessage filemsg;
    final PublicChatViewBuilder owner;

    FileClickListener(PublicChatViewBuilder builder, RFFileMessage filemsg) {
        this.owner = builder;
        this.filemsg = filemsg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.mActivity, RFUpDownloadFileActiivty.class);
        intent.putExtra("file_info", this.filemsg);
        this.owner.mActivity.startActivity(intent);
    }
}
