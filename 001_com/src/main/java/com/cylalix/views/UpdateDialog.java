/*
 * Wraps a Dialog that shows an update description between two buttons and a cancel image,
 * configured through chained calls. The display is taken in the constructor. builder() inflates
 * the layout, sizes the content to the screen and creates the dialog, so it must run before any
 * setter or show(), which all touch fields it fills. Each button runs its listener and then
 * dismisses the dialog.
 */
package com.cylalix.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylalix.wicity.china.R;

public class UpdateDialog {

    private Context context;
    private Dialog dialog;

    private Display display;
    private RelativeLayout now_layout;
    private LinearLayout lLayout_bg;
    private Button btnMore;
    private Button btnLess;
    private JustifyTextView update_desc;
    private ImageView imgCancle;

    /**
     * Needs a context that can create a Dialog, which usually means an Activity.
     */
    public UpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * getWidth on Display is deprecated, hence the suppression. Call builder() once before any
     * setter or show().
     */
    @SuppressWarnings("deprecation")
    public UpdateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_new, null);

        // 获取自定义Dialog布局中的控件
        btnLess = (Button) view.findViewById(R.id.button_less);
        btnMore = (Button) view.findViewById(R.id.button_more);
        update_desc = (JustifyTextView) view.findViewById(R.id.tv_updatedesc);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        imgCancle = (ImageView) view.findViewById(R.id.cancle);
        // The content is 85 percent of the display width, with the cast truncating: a 1080 px wide
        // display gives 918 px. The height wraps the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The cancel image only dismisses the dialog and runs no listener.
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Passes through to Dialog; false stops back-press dismissal.
     */
    public UpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Null or empty text clears the description rather than keeping earlier text.
     */
    public UpdateDialog setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            this.update_desc.setText(desc);
        } else {
            this.update_desc.setText("");
        }
        return this;
    }

    /**
     * The positive action is bound to the button_less view. On click, the listener runs before the
     * dismiss, so it still sees the dialog showing. A null listener throws when tapped.
     */
    public UpdateDialog setPositiveButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            btnLess.setText("");
        } else {
            btnLess.setText(text);
        }

        btnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * The negative action is bound to button_more and follows the same order: listener first, then
     * dismiss.
     */
    public UpdateDialog setNegativeButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            btnMore.setText("");
        } else {
            btnMore.setText(text);
        }
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

}
