/*
 * Click listener that moves the activity's webView back one page in its history when it can, and
 * otherwise does nothing; the body sits between the trace engine's enter and exit calls.
 */
package com.cylalix.activity.bae;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabWapActivity$2
        implements View.OnClickListener {
    final TabWapActivity this$0;

    TabWapActivity$2(TabWapActivity tabwapactivity) {
        this.this$0 = tabwapactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.this$0.webView.canGoBack()) {
            this.this$0.webView.goBack();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
