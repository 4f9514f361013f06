/*
 * Runs the Weixin share in the background through ShareManager's session methods and reports under
 * result type "2".
 */
package app.share3;

import app.share.ShareManager;

import com.cmic.common.tool.data.android.StringUtils2;

class WeixinShareRunnable implements Runnable {
    final WeixinShareListener listener;

    WeixinShareRunnable(WeixinShareListener weixinShareListener) {
        this.listener = weixinShareListener;
    }

    @Override
    public void run() {
        // Shares the interned "lockHandle" lock with the other two runnables, so only one share
        // runs at a time.
        synchronized ("lockHandle") {
            // A non-empty subtitle leads to the image share and WeixinShareCallback; an empty or
            // null one sends a link share and reports its result directly.
            if (!StringUtils2.isEmptyOrNull(this.listener.shareContent.subtitle)) {
                ShareManager.getInstance().shareToWxSession(this.listener.context, this.listener.shareContent.title, this.listener.shareContent.description, this.listener.shareContent.subtitle, new WeixinShareCallback(this));
            } else {
                ShareHelper.notifyShareResult("2", ShareManager.getInstance().shareLinkToWxSession(this.listener.context, this.listener.shareContent.title, this.listener.shareContent.description, this.listener.shareContent.imageUrl, this.listener.shareContent.link), this.listener.shareCallback);
            }
        }
    }
}
