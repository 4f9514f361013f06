/*
 * A builder-style wrapper around a Dialog for a network error prompt. The constructor only fetches
 * the default display. builder() must run before show, setCancelable or either button setter,
 * because it inflates net_error_dialog, sizes the background and creates the Dialog these use.
 * Each button setter returns this for chaining and wraps the caller's listener so the dialog
 * dismisses after it runs.
 */
package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class NetErrorDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView btnMore;
    private TextView btnLess;
    private  Display display;

    public NetErrorDialog(Context context) {
        this.context = context;
       WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();

    }

    public NetErrorDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.net_error_dialog, null);
        btnLess = (TextView) view.findViewById(R.id.tv_cancel);
        btnMore = (TextView) view.findViewById(R.id.tv_setting);
        
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // The background takes 85% of the display width, truncated: 1080 px gives 918 px, with
        // wrap-content height.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() *0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context,R.style.AlertDialogStyle);

        dialog.setContentView(view);
        return this;
    }

    public void show() {
        dialog.show();

    }

    public NetErrorDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public NetErrorDialog setPositiveButton(final View.OnClickListener listener) {
        // The positive listener is attached to the tv_cancel view, and the negative one to
        // tv_setting.
        btnLess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismiss. A null listener throws only when the
                // view is clicked.
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }


    public NetErrorDialog setNegativeButton(final View.OnClickListener listener) {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }
}
