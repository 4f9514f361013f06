/*
 * Receives the result of downloading one message's full image and shows it in the row's image
 * view. On failure, the message's thumbnail file is shown alone; on success, it is passed beside
 * the downloaded file. GIFs go through the GIF loader, and other types go through the sized loader
 * with the width and height given at construction. Because rows are reused, each update first
 * checks that the view's tag still holds this message's uuid.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class ImageDownloadCallback implements RFDownRichMessageMgr.ImageDownloadListener {
    final ChatViewBuilder chatViewBuilder;
    final ChatViewBuilder.ViewHolder viewHolder;
    final RFImageMessage msg;
    final int width;
    final int height;

    ImageDownloadCallback(ChatViewBuilder builder, ChatViewBuilder.ViewHolder holder, RFImageMessage message, int imageWidth, int imageHeight) {
        this.chatViewBuilder = builder;
        this.viewHolder = holder;
        this.msg = message;
        this.width = imageWidth;
        this.height = imageHeight;
    }

    @Override
    public void onGetImgFailure(int code) {
        // The tag is read when the callback fires, not when it was created. If the row has since
        // been bound to another message, the uuids differ and the view is left as it is.
        String uuid = (String)this.viewHolder.mImageView.getTag();
        if((this.msg.uuid.equals(uuid))) {
            if(this.msg.imgType.equals("image/gif")) {
                FrescoUtils.setGifImag(this.viewHolder.mImageView, Scheme.FILE.wrap(this.msg.thumbnailpath), null);
            }
            else {
                FrescoUtils.setMultUri(this.viewHolder.mImageView, Scheme.FILE.wrap(this.msg.thumbnailpath), null, this.width, this.height);
            }
        }
    }

    @Override
    public void onGetImgSuccess(String path, int code) {
        this.viewHolder.mProgressBar.setVisibility(View.GONE);
        String uuid = (String)this.viewHolder.mImageView.getTag();
        if((this.msg.uuid.equals(uuid))) {
            if(this.msg.imgType.equals("image/gif")) {
                // The thumbnail path comes first and the downloaded path second, and both are
                // wrapped as file URIs.
                FrescoUtils.setGifImag(this.viewHolder.mImageView, Scheme.FILE.wrap(this.msg.thumbnailpath), Scheme.FILE.wrap(path));
            }
            else {
                FrescoUtils.setMultUri(this.viewHolder.mImageView, Scheme.FILE.wrap(this.msg.thumbnailpath), Scheme.FILE.wrap(path), this.width, this.height);
            }
        }
    }
}
