/*
 * A Runnable that calls the activity's showOrHideTitleBar with 8 through the NativeObject's
 * activity, so the call can be posted to another thread.
 */
package com.obvalin.rongfly.ui.browser;

class HideTitleBarRunnable implements Runnable {
    final RFBrowserActivity.NativeObject nativeObject;

    HideTitleBarRunnable(RFBrowserActivity.NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    @Override
    public void run() {
        nativeObject.activity.showOrHideTitleBar(8);
    }
}
