/*
 * Receives the result of downloading an animated emoticon image and shows it in the row that asked
 * for it. The image view's tag holds the uuid of the message the row currently displays. If a
 * recycled row has since moved to another message, the result is dropped and only the progress bar
 * is hidden.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFVemoticonMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class VemoticonDownloadCallback implements RFDownRichMessageMgr.ImageDownloadListener {
    final ChatViewBuilder this$0;
    final ChatViewBuilder.ViewHolder val$viewHolder;
    final RFVemoticonMessage val$msg;

    VemoticonDownloadCallback(final ChatViewBuilder this$0, final ChatViewBuilder.ViewHolder val$viewHolder, final RFVemoticonMessage val$msg) {
        this.this$0 = this$0;
        this.val$viewHolder = val$viewHolder;
        this.val$msg = val$msg;
    }

    /**
     * str is the downloaded file's local path, wrapped in the file scheme before Fresco loads it;
     * n is not used.
     */
    public void onGetImgSuccess(final String str, final int n) {
        this.val$viewHolder.mProgressBar.setVisibility(View.GONE);
        // A null tag never matches, so nothing is loaded into a row whose tag was never set.
        if (this.val$msg.uuid.equals((String)this.val$viewHolder.mImageView.getTag())) {
            final String wrap = Scheme.FILE.wrap(str);
            FrescoUtils.setImageUrl(this.val$viewHolder.mImageView, wrap);
        }
    }

    public void onGetImgFailure(final int n) {
        this.val$viewHolder.mProgressBar.setVisibility(View.GONE);
        if (this.val$msg.uuid.equals((String)this.val$viewHolder.mImageView.getTag())) {
            final String wrap = "res:///" + R.drawable.rf_shape_session_chat_image_loading_bg;
            FrescoUtils.setImageUrl(this.val$viewHolder.mImageView, wrap);
        }
    }
}
