/*
 * A full-screen, focusable PopupWindow wrapping a caller-supplied view, with a transparent
 * background, clipping off and the upload window animation.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chinamobile.mcloud.sdk.common.R;

public class CloudSdkUploadWindow extends PopupWindow {
    private View mPopView;

    public CloudSdkUploadWindow(Context context,View popView) {
        super(context);
        mPopView = popView;
        setPopupWindow();
    }

    private void setPopupWindow() {
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.UploadPopUpWindowAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Turning clipping off lets the window extend past the screen edges, such as behind the
        // status bar.
        setClippingEnabled(false);
        // If the content has a view with id ry_root, tapping it dismisses the popup; content
        // without that id gets no such handler.
        View rootView = mPopView.findViewById(R.id.ry_root);
        if (rootView != null) {
            rootView.setOnClickListener(v -> dismiss());
        }
    }

}
