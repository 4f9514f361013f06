/*
 * A bottom bar for choosing a destination folder, showing a path text, a confirm button and a
 * create-folder area inflated from one layout. Listeners are attached to the views unchanged, with
 * no double-tap filtering, so each tap reaches the caller. getPathTvMaxWidth gives the widest the
 * path text can be once its own padding is taken off the screen width.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.common.R;

public class BottomSelectFolderMenu extends LinearLayout {
    private View     mCreateFolderLayout;
    private TextView mTvMove;
    private TextView mTvPath;

    public BottomSelectFolderMenu(Context context) {
        super(context);
        init();
    }

    /**
     * Exposes the path view itself so callers can measure or style it beyond setPath.
     */
    public TextView getPathTv() {
        return mTvPath;
    }

    public BottomSelectFolderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomSelectFolderMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        // Reuses the confirm and create-folder ids of the move bar plus tv_path, all of which must
        // be present in widget_bottom_upload_bar.
        LinearLayout.inflate(getContext(), R.layout.widget_bottom_upload_bar, this);
        mTvMove = (TextView) findViewById(R.id.tv_move);
        mTvPath = (TextView) findViewById(R.id.tv_path);
        mCreateFolderLayout = findViewById(R.id.ll_create_folder);
    }

    public void setConfirmBtnText(String text) {
        mTvMove.setText(text);
    }


    public void setConfirmClickListener(final OnClickListener listener) {
        // Set directly, so rapid repeated taps each call the listener.
        mTvMove.setOnClickListener(listener);
    }

    public void setCreateFolderClickListener(final OnClickListener listener) {
        mCreateFolderLayout.setOnClickListener(listener);
    }

    public void setPath(String path) {
        mTvPath.setText(path);
    }

    public void setPathClickListener(OnClickListener listener) {
        mTvPath.setOnClickListener(listener);
    }

    /**
     * Subtracts the path view's left and right compound padding from the full display width; with
     * a 1080 px display and 24 px on each side the result is 1032. The passed context, not this
     * view's, supplies the window service.
     */
    public int getPathTvMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width - mTvPath.getCompoundPaddingLeft() - mTvPath.getCompoundPaddingRight();
    }
}
