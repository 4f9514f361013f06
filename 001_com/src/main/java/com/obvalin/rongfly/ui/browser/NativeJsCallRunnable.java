/*
 * A Runnable that carries a JSON string from the page's native bridge object to the activity's
 * onJSCall, so the call can be posted to another thread.
 */
package com.obvalin.rongfly.ui.browser;

class NativeJsCallRunnable implements Runnable {
    final RFBrowserActivity.NativeObject nativeObject;
    final String json;

    NativeJsCallRunnable(RFBrowserActivity.NativeObject nativeObject, String json) {
        this.nativeObject = nativeObject;
        this.json = json;
    }

    @Override
    public void run() {
        nativeObject.activity.onJSCall(json);
    }
}
