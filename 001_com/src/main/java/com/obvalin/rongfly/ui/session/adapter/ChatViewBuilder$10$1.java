package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

class ChatViewBuilder$10$1
        implements Runnable
{
    final ChatViewBuilder$10 outer;

    ChatViewBuilder$10$1(ChatViewBuilder$10 _pcls10)
    {
        outer = _pcls10;
    }

    /**
     * This runs on the UI thread after a play error. It hides the inline video and shows its
     * thumbnail again.
     */
    public void run()
    {
        outer.viewHolder.mVideo.setVisibility(View.GONE);
        outer.viewHolder.mVideoImg.setVisibility(View.VISIBLE);
    }
}
