/*
 * Touch listener on a message row that starts a new HideClickThread on every press. Once
 * HideClickThread.sIsAlive is at least 5, it hands the message's msgid and uuid to the chat
 * activity as debug info.
 */
package com.obvalin.rongfly.ui.session.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.ui.session.activity.RFBaseChatActivity;
import com.obvalin.rongfly.utils.HideClickThread;

class ConvertViewTouchListener
        implements View.OnTouchListener
{
    final ChatViewBuilder builder;
    final RFBaseMessage message;

    ConvertViewTouchListener(ChatViewBuilder chatviewbuilder, RFBaseMessage rfbasemessage)
    {
        builder = chatviewbuilder;
        message = rfbasemessage;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        // Every path returns false and leaves the event unconsumed, so the row's own click and
        // long-click handling still run.
        if (paramMotionEvent.getAction() != MotionEvent.ACTION_DOWN)
            return false;
        new HideClickThread().start();
        if (HideClickThread.sIsAlive < 5)
            return false;
        ((RFBaseChatActivity)builder.mContext).setMsgDebugInfo(message.msgid, message.uuid);
        return false;
    }
}
