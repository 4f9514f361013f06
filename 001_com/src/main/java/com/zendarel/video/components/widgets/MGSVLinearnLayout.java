package com.zendarel.video.components.widgets;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The container of a player shown full screen: it hands the key events that reach it to its
 * listener (the back key leaves full screen) before the usual dispatch.
 */
public class MGSVLinearnLayout extends LinearLayout {

    public interface LinearLayoutDispatchKeyListener {
        void onDispatchKeyListener(KeyEvent event);
    }

    private LinearLayoutDispatchKeyListener listener;

    public MGSVLinearnLayout(Context context) {
        super(context);
    }

    public void setLinearLayoutDispatchKeyListener(LinearLayoutDispatchKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (listener != null) {
            listener.onDispatchKeyListener(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
