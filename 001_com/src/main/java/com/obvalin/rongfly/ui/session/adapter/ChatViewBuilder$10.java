package com.obvalin.rongfly.ui.session.adapter;

import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.ui.session.view.SmartVideoView;

/**
 * Listens to inline playback for one ViewHolder. onPlayStart hides the thumbnail and onPlayError
 * restores it.
 */
class ChatViewBuilder$10
        implements SmartVideoView.PlayerListener
{
    final ChatViewBuilder builder;
    final ChatViewBuilder.ViewHolder viewHolder;

    ChatViewBuilder$10(ChatViewBuilder chatviewbuilder, ChatViewBuilder.ViewHolder viewholder)
    {
        builder = chatviewbuilder;
        viewHolder = viewholder;
    }

    @Override
    public void onPlayError(Exception paramException)
    {
        LogObvalin.e(ChatViewBuilder.TAG, paramException.getMessage(), paramException);
        ((RFBaseChatActivity)builder.mContext).runOnUiThread(new ChatViewBuilder$10$1(this));
    }

    @Override
    public void onPlayFinish()
    {
    }

    @Override
    public boolean onPlayStart()
    {
        viewHolder.mVideoImg.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onPlayReStart()
    {
    }
}
