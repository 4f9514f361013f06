/*
 * A Runnable that carries a share request, the page's info JSON and a share target, from the JS
 * interface to the activity's shareWebContent.
 */
package com.obvalin.rongfly.ui.browser;

class ShareWebContentRunnable implements Runnable {
    final RFBrowserActivity.RFJSInterface jsInterface;
    final String infoJson;
    final int shareTo;

    ShareWebContentRunnable(RFBrowserActivity.RFJSInterface jsInterface, String infoJson, int shareTo) {
        this.jsInterface = jsInterface;
        this.infoJson = infoJson;
        this.shareTo = shareTo;
    }

    @Override
    public void run() {
        jsInterface.activity.shareWebContent(infoJson, shareTo);
    }
}
