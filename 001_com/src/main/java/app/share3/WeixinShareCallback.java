/*
 * Receives the outcome of an image share started by WeixinShareRunnable and reports it to the
 * listener's ShareCallback under result type "2".
 */
package app.share3;

import app.share.ShareManager;
import app.share.callback.ImageShareCallback;

class WeixinShareCallback implements ImageShareCallback {
    final WeixinShareRunnable runnable;

    WeixinShareCallback(WeixinShareRunnable weixinShareRunnable) {
        this.runnable = weixinShareRunnable;
    }

    @Override
    public void onShareResult(boolean isShare) {
        ShareHelper.notifyShareResult("2", isShare, this.runnable.listener.shareCallback);
    }

    @Override
    public void onFallback() {
        // On fallback, the content is sent as a session link share, and that boolean result is
        // reported instead.
        ShareHelper.notifyShareResult("2", ShareManager.getInstance().shareLinkToWxSession(this.runnable.listener.context, this.runnable.listener.shareContent.title, this.runnable.listener.shareContent.description, this.runnable.listener.shareContent.imageUrl, this.runnable.listener.shareContent.link), this.runnable.listener.shareCallback);
    }
}
