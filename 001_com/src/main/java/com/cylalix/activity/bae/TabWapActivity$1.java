/*
 * Touch listener for the owning activity's webView: on each press it logs the page's vertical
 * scroll and moves a page resting at the top down to offset 1, then lets the event pass on.
 */
package com.cylalix.activity.bae;

import android.view.MotionEvent;
import android.view.View;

import com.cylalix.util.LogUtil;

class TabWapActivity$1 implements View.OnTouchListener {
    final TabWapActivity this$0;

    TabWapActivity$1(TabWapActivity tabwapactivity) {
        this.this$0 = tabwapactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // Action code 0 is MotionEvent.ACTION_DOWN; move, up and all other actions fall to the
            // default branch.
            case 0:
                LogUtil.debug("TabWapActivity", (new StringBuilder()).append("s Y:").append(this.this$0.webView.getView().getScrollY()).toString());
                // Keep the page scrolled by at least one pixel
                if (this.this$0.webView.getView().getScrollY() <= 0)
                    this.this$0.webView.getView().scrollTo(0, 1);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the web view still handles it.
        return false;
    }
}
