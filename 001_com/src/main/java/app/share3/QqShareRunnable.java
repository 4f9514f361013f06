/*
 * Runs the Qq share off the click thread, choosing an image share or a link share from the
 * listener's content.
 */
package app.share3;

import app.share.ShareManager;

import com.cmic.common.tool.data.android.StringUtils2;

class QqShareRunnable implements Runnable {
    final QqShareListener listener;

    QqShareRunnable(QqShareListener qqShareListener) {
        this.listener = qqShareListener;
    }

    @Override
    public void run() {
        // A string literal is interned, so this lock is shared with the two Weixin runnables and
        // shares run one at a time.
        synchronized ("lockHandle") {
            // A non-empty subtitle (the response URL) selects the image share, whose result
            // arrives through QqShareCallback; otherwise the link share result is reported at
            // once.
            if (!StringUtils2.isEmptyOrNull(this.listener.shareContent.subtitle)) {
                ShareManager.getInstance().shareImageToQq(this.listener.context, this.listener.shareContent.subtitle, new QqShareCallback(this));
            } else {
                ShareHelper.notifyShareResult("3", ShareManager.getInstance().shareLinkToQq(this.listener.context, this.listener.shareContent.title, this.listener.shareContent.description, this.listener.shareContent.link, this.listener.shareContent.imageUrl), this.listener.shareCallback);
            }
        }
    }
}
