/*
 * Runs the Weixin friend share in the background through ShareManager's timeline methods and
 * reports under result type "1".
 */
package app.share3;

import app.share.ShareManager;

import com.cmic.common.tool.data.android.StringUtils2;

class WeixinFriendShareRunnable implements Runnable {
    final WeixinFriendShareListener listener;

    WeixinFriendShareRunnable(WeixinFriendShareListener weixinFriendShareListener) {
        this.listener = weixinFriendShareListener;
    }

    @Override
    public void run() {
        // Locking the interned literal serialises this runnable with the Qq and Weixin runnables,
        // which lock the same string.
        synchronized ("lockHandle") {
            // A non-empty subtitle selects the image share, whose outcome arrives through
            // WeixinFriendShareCallback; otherwise the link share result is reported at once.
            if (!StringUtils2.isEmptyOrNull(this.listener.shareContent.subtitle)) {
                ShareManager.getInstance().shareToWxTimeline(this.listener.context, this.listener.shareContent.title, this.listener.shareContent.description, this.listener.shareContent.subtitle, new WeixinFriendShareCallback(this));
            } else {
                ShareHelper.notifyShareResult("1", ShareManager.getInstance().shareLinkToWxTimeline(this.listener.context, this.listener.shareContent.title, this.listener.shareContent.description, this.listener.shareContent.imageUrl, this.listener.shareContent.link), this.listener.shareCallback);
            }
        }
    }
}
