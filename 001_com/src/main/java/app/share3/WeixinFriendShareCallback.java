/*
 * Receives the outcome of an image share started by WeixinFriendShareRunnable and reports it to
 * the listener's ShareCallback under result type "1".
 */
package app.share3;

import app.share.ShareManager;
import app.share.callback.ImageShareCallback;

class WeixinFriendShareCallback implements ImageShareCallback {
    final WeixinFriendShareRunnable runnable;

    WeixinFriendShareCallback(WeixinFriendShareRunnable weixinFriendShareRunnable) {
        this.runnable = weixinFriendShareRunnable;
    }

    @Override
    public void onShareResult(boolean isShare) {
        ShareHelper.notifyShareResult("1", isShare, this.runnable.listener.shareCallback);
    }

    @Override
    public void onFallback() {
        // On fallback, a timeline link share is sent from the same title, description, image URL
        // and link, and its boolean result is reported.
        ShareHelper.notifyShareResult("1", ShareManager.getInstance().shareLinkToWxTimeline(this.runnable.listener.context, this.runnable.listener.shareContent.title, this.runnable.listener.shareContent.description, this.runnable.listener.shareContent.imageUrl, this.runnable.listener.shareContent.link), this.runnable.listener.shareCallback);
    }
}
