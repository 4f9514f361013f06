/*
 * A bottom bar that inflates a layout holding a confirm text button and a create-folder area, and
 * forwards taps on each to a caller-supplied listener through NoDoubleClickListener. Every
 * constructor runs init, so both child views are looked up before any setter can be called.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.common.R;

public class BottomMoveMenu extends LinearLayout {
    private TextView mTvMove;
    private View     mCreateFolderLayout;

    public BottomMoveMenu(Context context) {
        super(context);
        init();
    }

    public BottomMoveMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomMoveMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates with this view as the parent, so the layout's children attach here; the ids tv_move
     * and ll_create_folder must exist in widget_bottom_move_bar, since findViewById returns null
     * otherwise.
     */
    public void init() {
        LinearLayout.inflate(getContext(), R.layout.widget_bottom_move_bar, this);
        mTvMove = (TextView) findViewById(R.id.tv_move);
        mCreateFolderLayout = findViewById(R.id.ll_create_folder);
    }

    public void setConfirmBtnText(String text) {
        mTvMove.setText(text);
    }


    /**
     * Wraps the caller's listener so taps are filtered by NoDoubleClickListener; the listener
     * itself is only called on a tap, so a null one fails there rather than here.
     */
    public void setConfirmClickListener(final OnClickListener listener) {
        mTvMove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Same wrapping as the confirm button, applied to the whole create-folder area rather than a
     * single text view.
     */
    public void setCreateFolderClickListener(final OnClickListener listener) {
        mCreateFolderLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onClick(v);
            }
        });
    }

}
