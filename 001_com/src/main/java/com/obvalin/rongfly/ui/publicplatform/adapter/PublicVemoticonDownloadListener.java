/*
 * Download callback for a Vemoticon message row. It always hides the progress bar. Then, only if
 * the row still belongs to this message, it shows the downloaded file on success or the loading
 * background drawable on failure.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class PublicVemoticonDownloadListener implements RFDownRichMessageMgr.ImageDownloadListener {
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final RFVemoticonMessage msg;
    final PublicChatViewBuilder builder;

    PublicVemoticonDownloadListener(final PublicChatViewBuilder builder, final PublicChatViewBuilder.ViewHolder viewHolder,
                                  final RFVemoticonMessage msg) {
        this.builder = builder;
        this.viewHolder = viewHolder;
        this.msg = msg;
    }

    @Override
    public void onGetImgSuccess(String imagePath, int status) {
        viewHolder.mProgressBar.setVisibility(View.GONE);
        // Comparing the view's tag with msg.uuid skips rows that now hold another message. A null
        // or non-matching tag does nothing, while a tag that is not a String throws
        // ClassCastException.
        final String uuid = (String) viewHolder.mImageView.getTag();
        if (msg.uuid.equals(uuid)) {
            FrescoUtils.setImageUrl(viewHolder.mImageView, Scheme.FILE.wrap(imagePath));
        }
    }

    @Override
    public void onGetImgFailure(int status) {
        viewHolder.mProgressBar.setVisibility(View.GONE);
        final String uuid = (String) viewHolder.mImageView.getTag();
        if (msg.uuid.equals(uuid)) {
            String uri = "res:///" + R.drawable.rf_shape_session_chat_image_loading_bg;
            FrescoUtils.setImageUrl(viewHolder.mImageView,uri);
        }
    }
}
