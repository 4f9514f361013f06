/*
 * Handles a debounced tap on a chat notice: it logs the tap, and only for a group session it reads
 * the session's group URI.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.utils.NoDoubleClickListener;

class NotifyClickListener extends NoDoubleClickListener {
    final ChatViewBuilder chatViewBuilder;

    NotifyClickListener(ChatViewBuilder builder) {
        super();
        this.chatViewBuilder = builder;
    }

    @Override
    public void onNoDoubleClick(View view) {
        LogObvalin.e(ChatViewBuilder.TAG, "onClick()");
        if(this.chatViewBuilder.mSession instanceof RFSessionCluster) {
            ((RFSessionCluster)this.chatViewBuilder.mSession).getGroupURI();
        }
    }
}
