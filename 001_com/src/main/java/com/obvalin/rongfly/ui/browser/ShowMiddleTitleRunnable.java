/*
 * A Runnable that carries a title from the JS interface to the activity's showWindowMiddleTitle so
 * the title can be set from a posted task.
 */
package com.obvalin.rongfly.ui.browser;

class ShowMiddleTitleRunnable implements Runnable {
    final RFBrowserActivity.RFJSInterface jsInterface;
    final String title;

    ShowMiddleTitleRunnable(RFBrowserActivity.RFJSInterface jsInterface, String title) {
        this.jsInterface = jsInterface;
        this.title = title;
    }

    @Override
    public void run() {
        jsInterface.activity.showWindowMiddleTitle(title);
    }
}
