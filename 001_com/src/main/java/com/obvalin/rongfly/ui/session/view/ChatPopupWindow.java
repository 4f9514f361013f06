package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.widget.PopupWindow;

/** A pop-up over the chat (as a message's quick actions), which the chat closes with its panels. */
public class ChatPopupWindow extends PopupWindow {

    public ChatPopupWindow(Context context) {
        super(context);
    }
}
