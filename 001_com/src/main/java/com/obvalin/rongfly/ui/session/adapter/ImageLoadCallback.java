/*
 * Loads a message's local image into a chat row, and may then ask the builder to download the full
 * image. On failure, the progress bar is shown and the view is given an empty URI; on success, the
 * bar is hidden and the loaded file is shown. The view is touched only while its tag still matches
 * this message's uuid. A download is requested only when the message has no imgpath and its
 * downloadstatus is not 1, with the same holder, size and size flag.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class ImageLoadCallback implements RFDownRichMessageMgr.ImageDownloadListener {
    final ChatViewBuilder chatViewBuilder;
    final ChatViewBuilder.ViewHolder viewHolder;
    final RFImageMessage msg;
    final String uuid;
    final int width;
    final int height;
    /**
     * This value is only passed on to downImage unchanged.
     */
    final boolean hasWidthAndHeight;

    ImageLoadCallback(ChatViewBuilder builder, ChatViewBuilder.ViewHolder holder, RFImageMessage message, String imageUuid, int imageWidth, int imageHeight, boolean hasSize) {
        this.chatViewBuilder = builder;
        this.viewHolder = holder;
        this.msg = message;
        this.uuid = imageUuid;
        this.width = imageWidth;
        this.height = imageHeight;
        this.hasWidthAndHeight = hasSize;
    }

    @Override
    public void onGetImgFailure(int code) {
        this.viewHolder.mProgressBar.setVisibility(View.VISIBLE);
        // This local variable shadows the uuid field; the comparison uses the message's own uuid
        // against the view's current tag.
        String uuid = (String)this.viewHolder.mImageView.getTag();
        if(this.msg.uuid.equals(uuid)) {
            if(this.msg.imgType.equals("image/gif")) {
                FrescoUtils.setGifImag(this.viewHolder.mImageView, "", null);
            }
            else {
                FrescoUtils.setMultUri(this.viewHolder.mImageView, "", null, this.width, this.height);
            }
        }

        // On failure, the download is requested whether or not the row still shows this message;
        // on success, it is requested only inside the tag check.
        if(TextUtils.isEmpty(this.msg.imgpath) && this.msg.downloadstatus != 1) {
            this.chatViewBuilder.downImage(this.msg, this.viewHolder, this.width, this.height, this.hasWidthAndHeight);
        }
    }

    @Override
    public void onGetImgSuccess(String path, int code) {
        this.viewHolder.mProgressBar.setVisibility(View.GONE);
        if((this.msg.uuid.equals(this.viewHolder.mImageView.getTag()))) {
            if(this.msg.imgType.equals("image/gif")) {
                FrescoUtils.setGifImag(this.viewHolder.mImageView, Scheme.FILE.wrap(path), null);
            }
            else {
                FrescoUtils.setMultUri(this.viewHolder.mImageView, Scheme.FILE.wrap(path), null, this.width, this.height);
            }

            if(TextUtils.isEmpty(this.msg.imgpath) && this.msg.downloadstatus != 1) {
                this.chatViewBuilder.downImage(this.msg, this.viewHolder, this.width, this.height, this.hasWidthAndHeight);
            }
        }
    }
}
