/*
 * Download callback for an image message row. It hides the row's progress bar whether the download
 * succeeds or fails. On success it loads the downloaded file into the row's image view at the
 * width and height fixed at construction, then asks the builder's adapter to redraw the list.
 */
package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.message.RFImageMessage;
import com.obvalin.rongfly.network.RFDownRichMessageMgr;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;

class PublicImageDownloadListener implements RFDownRichMessageMgr.ImageDownloadListener {
    final PublicChatViewBuilder.ViewHolder viewHolder;
    final RFImageMessage msg;
    final String uuid;
    final int width;
    final int height;
    final PublicChatViewBuilder builder;

    PublicImageDownloadListener(final PublicChatViewBuilder builder, final PublicChatViewBuilder.ViewHolder viewHolder,
                                final RFImageMessage msg, final String uuid, final int width, final int height) {
        this.builder = builder;
        this.viewHolder = viewHolder;
        this.msg = msg;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onGetImgSuccess(String imagePath, int status) {
        viewHolder.mProgressBar.setVisibility(View.GONE);
        // This compares msg.uuid with the view's current tag, so a row recycled for another
        // message is left alone. width and height are the fixed size the image is resized to.
        if (msg.uuid.equals(viewHolder.mImageView.getTag())) {
            FrescoUtils.setFixResizeImageUrl(viewHolder.mImageView, imagePath, width, height);
            // notifyDataSetChanged redraws every visible row, not just this one, and only runs
            // when the tag check above matched.
            builder.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetImgFailure(int status) {
        // On failure the progress bar is hidden and nothing else changes; the image view keeps
        // whatever it was showing.
        LogObvalin.d(PublicChatViewBuilder.TAG, "没有压缩图和缩略图 下载缩略图 失败");
        viewHolder.mProgressBar.setVisibility(View.GONE);
    }
}
