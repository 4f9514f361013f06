/*
 * Receives the outcome of an image share started by QqShareRunnable and reports it to the
 * listener's ShareCallback under result type "3".
 */
package app.share3;

import app.share.ShareManager;
import app.share.callback.ImageShareCallback;

class QqShareCallback implements ImageShareCallback {
    final QqShareRunnable runnable;

    QqShareCallback(QqShareRunnable qqShareRunnable) {
        this.runnable = qqShareRunnable;
    }

    @Override
    public void onShareResult(boolean isShare) {
        ShareHelper.notifyShareResult("3", isShare, this.runnable.listener.shareCallback);
    }

    @Override
    public void onFallback() {
        // When the image share falls back, a link share built from the same content is sent
        // instead, and its boolean result is reported.
        ShareHelper.notifyShareResult("3", ShareManager.getInstance().shareLinkToQq(this.runnable.listener.context, this.runnable.listener.shareContent.title, this.runnable.listener.shareContent.description, this.runnable.listener.shareContent.link, this.runnable.listener.shareContent.imageUrl), this.runnable.listener.shareCallback);
    }
}
